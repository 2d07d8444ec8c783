/*
 * Gives typed access to the views of the layout_signin_top_customview_loginlibrary layout, a
 * ConstraintLayout root with an ImageView and a Guideline under it. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each required child by id and either returns a
 * binding or throws naming the first missing id. The fields are final, so the references never
 * change after bind.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class LayoutSigninTopCustomviewLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by searching for a child.
   */
  @NonNull
  public final ConstraintLayout loginCustomTopConstrainLayout;

  @NonNull
  public final ImageView signInCustomTopImageView;

  @NonNull
  public final Guideline signInImageViewTopGuideline;

  private LayoutSigninTopCustomviewLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loginCustomTopConstrainLayout,
      @NonNull ImageView signInCustomTopImageView,
      @NonNull Guideline signInImageViewTopGuideline) {
    this.rootView = rootView;
    this.loginCustomTopConstrainLayout = loginCustomTopConstrainLayout;
    this.signInCustomTopImageView = signInCustomTopImageView;
    this.signInImageViewTopGuideline = signInImageViewTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSigninTopCustomviewLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches the view itself only when attachToParent is
   * true, so parent must then be non-null or addView throws NullPointerException. A non-null
   * parent still supplies layout params during inflation.
   */
  @NonNull
  public static LayoutSigninTopCustomviewLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_signin_top_customview_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSigninTopCustomviewLoginlibraryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The image is checked before the guideline, so when both are absent only the image's id
    // appears in the message.
    missingId: {
      // Throws ClassCastException if the given root is not a ConstraintLayout.
      ConstraintLayout loginCustomTopConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.signIn_customTop_imageView;
      ImageView signInCustomTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (signInCustomTopImageView == null) {
        break missingId;
      }

      id = R.id.signIn_imageView_top_guideline;
      Guideline signInImageViewTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (signInImageViewTopGuideline == null) {
        break missingId;
      }

      return new LayoutSigninTopCustomviewLoginlibraryBinding((ConstraintLayout) rootView,
          loginCustomTopConstrainLayout, signInCustomTopImageView, signInImageViewTopGuideline);
    }
    // getResourceName turns the int id into its package:id/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
