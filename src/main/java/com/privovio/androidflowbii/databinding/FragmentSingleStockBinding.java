/*
 * Wraps the fragment_single_stock layout, whose root is the only view exposed. No child IDs are
 * looked up, so bind only rejects a null root and casts it to ConstraintLayout, and every field
 * access goes through getRoot.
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

public final class FragmentSingleStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentSingleStockBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_single_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleStockBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only place a null root is rejected. The message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSingleStockBinding((ConstraintLayout) rootView);
  }
}
