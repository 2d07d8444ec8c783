/*
 * Holds the views of a tab item layout used on the forgot-password screen: a ConstraintLayout root
 * with an icon and a text view. The children use the platform IDs android.R.id.icon and
 * android.R.id.text1, not IDs from this library. bind checks them in that order and throws a
 * NullPointerException naming the first one missing.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

/**
 * Use the {@link #inflate} methods included in this class to create an instance of this
 * binding class for use in a {@link android.app.Activity}, {@link android.app.Dialog}, or
 * {@link android.view.Menu}.
 *
 * <p>to get a reference to the root View, use the {@link #getRoot} method.</p>
 */
public final class LayoutForgotpasswordTabitemLoginliraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout forgotPasswordTabCustomViewConstraintLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  private LayoutForgotpasswordTabitemLoginliraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout forgotPasswordTabCustomViewConstraintLayout,
      @NonNull ImageView icon, @NonNull TextView text1) {
    this.rootView = rootView;
    this.forgotPasswordTabCustomViewConstraintLayout = forgotPasswordTabCustomViewConstraintLayout;
    this.icon = icon;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForgotpasswordTabitemLoginliraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForgotpasswordTabitemLoginliraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, and added to parent by hand only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_forgotpassword_tabitem_loginlirary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForgotpasswordTabitemLoginliraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout forgotPasswordTabCustomViewConstraintLayout = (ConstraintLayout) rootView;

      // Framework ID: the layout must declare the view with this android ID. If it is missing,
      // getResourceName reports it under the android package.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Checked only after the icon lookup passes, so a layout missing both views reports the
      // icon.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new LayoutForgotpasswordTabitemLoginliraryBinding((ConstraintLayout) rootView,
          forgotPasswordTabCustomViewConstraintLayout, icon, text1);
    }
    // id still holds the failing platform ID here, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
