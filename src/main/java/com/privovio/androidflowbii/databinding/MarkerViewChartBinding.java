/*
 * Wraps a ConstraintLayout-rooted layout that has a single required TextView child. bind finds
 * that child by id, throwing NullPointerException with its resource name if it is absent. The root
 * is exposed under two fields.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class MarkerViewChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dataTextView;

  /**
   * Holds the same object as rootView, since bind assigns it from the root rather than looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout markerRootConstraintLayout;

  private MarkerViewChartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dataTextView,
      @NonNull ConstraintLayout markerRootConstraintLayout) {
    this.rootView = rootView;
    this.dataTextView = dataTextView;
    this.markerRootConstraintLayout = markerRootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerViewChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerViewChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null, as with the one-argument overload, the root's layout_ attributes have
    // no container to be resolved against.
    View root = inflater.inflate(R.layout.marker_view_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerViewChartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.data_textView;
      TextView dataTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataTextView == null) {
        break missingId;
      }

      // No lookup for this one: the root is cast and reused, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout markerRootConstraintLayout = (ConstraintLayout) rootView;

      return new MarkerViewChartBinding((ConstraintLayout) rootView, dataTextView,
          markerRootConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
