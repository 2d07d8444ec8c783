/*
 * Binds the dialog_fragment_monitor_target layout, a ConstraintLayout holding a dismiss Button and
 * a RecyclerView, to typed fields. The inflate overloads create the tree and pass it to bind. bind
 * finds the button and then the list by ID. It throws naming the first missing one, otherwise it
 * builds the binding.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class DialogFragmentMonitorTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final RecyclerView subChartTypeRecyclerView;

  /**
   * Only bind calls this, after confirming that both views exist.
   */
  private DialogFragmentMonitorTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dismissButton, @NonNull RecyclerView subChartTypeRecyclerView) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.subChartTypeRecyclerView = subChartTypeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMonitorTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMonitorTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the parent only sets layout params; a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_monitor_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMonitorTargetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup so that a break carries the ID that was not found.
    missingId: {
      id = R.id.dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // The variable type drives the generic lookup, so a non-RecyclerView under this ID throws
      // ClassCastException here.
      id = R.id.sub_chart_type_recyclerView;
      RecyclerView subChartTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subChartTypeRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new DialogFragmentMonitorTargetBinding((ConstraintLayout) rootView, dismissButton,
          subChartTypeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
