/*
 * Wraps the activity_deal_time layout, exposing only its root because it declares no child fields.
 * inflate inflates the layout and passes the root to bind, which checks only that the root is
 * non-null and is a ConstraintLayout.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.androidflowbii.R;

import java.util.Objects;

public final class ActivityDealTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDealTimeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deal_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealTimeBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is what rejects a null root, using the
    // message rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityDealTimeBinding((ConstraintLayout) rootView);
  }
}
