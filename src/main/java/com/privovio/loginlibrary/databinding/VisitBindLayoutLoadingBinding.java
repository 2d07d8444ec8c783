/*
 * Binds the visit_bind_layout_loading layout, a ConstraintLayout root holding a ProgressBar, to
 * typed fields. inflate creates the views, and bind checks for the one required child before
 * building the object, throwing with its resource name if it is absent.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class VisitBindLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  private VisitBindLayoutLoadingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VisitBindLayoutLoadingBinding bind(@NonNull View view) {
    int id;
    // With a single lookup, a failure here always reports progressBar as the missing ID.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      // The view passed in must itself be a ConstraintLayout, since it becomes the root that
      // getRoot returns.
      return new VisitBindLayoutLoadingBinding((ConstraintLayout) view, progressBar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VisitBindLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.visit_bind_layout_loading, parent, false);
    // With attachToParent true, parent must be non-null, since it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
