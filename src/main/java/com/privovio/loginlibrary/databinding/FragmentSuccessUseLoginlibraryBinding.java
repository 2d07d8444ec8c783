/*
 * Binds the views of layout fragment_success_use_loginlibrary to typed final fields. The inflate
 * overloads and bind follow the same path as the other binding: inflate, optionally attach to a
 * parent, then look up each required id under the root in field order. The included toolbar is
 * wrapped in its own binding, and the root doubles as successUsePageConstraintLayout. Any missing
 * id aborts binding with an exception that names it.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class FragmentSuccessUseLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final TextView flowSuccessTextView;

  @NonNull
  public final Guideline successLeftGuideline;

  @NonNull
  public final Guideline successRightGuideline;

  @NonNull
  public final Guideline successSignUpButtonTopGuideline;

  /**
   * Set from the root by a cast rather than by lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout successUsePageConstraintLayout;

  /**
   * Nested binding over the included toolbar, giving access to its children without separate
   * lookups.
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  @NonNull
  public final ImageView verifySuccessImageView;

  @NonNull
  public final Guideline verifySuccessImgaeViewTopGuideline;

  /**
   * Private, so only bind, after checking every lookup, can create an instance.
   */
  private FragmentSuccessUseLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button completeButton, @NonNull TextView flowSuccessTextView,
      @NonNull Guideline successLeftGuideline, @NonNull Guideline successRightGuideline,
      @NonNull Guideline successSignUpButtonTopGuideline,
      @NonNull ConstraintLayout successUsePageConstraintLayout,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude,
      @NonNull ImageView verifySuccessImageView,
      @NonNull Guideline verifySuccessImgaeViewTopGuideline) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.flowSuccessTextView = flowSuccessTextView;
    this.successLeftGuideline = successLeftGuideline;
    this.successRightGuideline = successRightGuideline;
    this.successSignUpButtonTopGuideline = successSignUpButtonTopGuideline;
    this.successUsePageConstraintLayout = successUsePageConstraintLayout;
    this.toolbarInclude = toolbarInclude;
    this.verifySuccessImageView = verifySuccessImageView;
    this.verifySuccessImgaeViewTopGuideline = verifySuccessImgaeViewTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessUseLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessUseLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; attaching happens manually next,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_success_use_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessUseLoginlibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    // Lookups run top to bottom and stop at the first null. If success_right_guideline is missing,
    // for instance, complete_button, flow_success_textView and success_left_guideline have already
    // been checked, and id holds success_right_guideline when the break jumps to the throw.
    missingId: {
      id = R.id.complete_button;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.flow_success_textView;
      TextView flowSuccessTextView = ViewBindings.findChildViewById(rootView, id);
      if (flowSuccessTextView == null) {
        break missingId;
      }

      id = R.id.success_left_guideline;
      Guideline successLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (successLeftGuideline == null) {
        break missingId;
      }

      id = R.id.success_right_guideline;
      Guideline successRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (successRightGuideline == null) {
        break missingId;
      }

      id = R.id.success_sign_up_button_top_guideline;
      Guideline successSignUpButtonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (successSignUpButtonTopGuideline == null) {
        break missingId;
      }

      // Casting the root needs no id and leaves id unchanged; a root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-id exception.
      ConstraintLayout successUsePageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar's own bind checks the views inside the include and may throw for those
      // independently of this method.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      id = R.id.verify_success_imageView;
      ImageView verifySuccessImageView = ViewBindings.findChildViewById(rootView, id);
      if (verifySuccessImageView == null) {
        break missingId;
      }

      id = R.id.verify_success_imgaeView_top_guideline;
      Guideline verifySuccessImgaeViewTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verifySuccessImgaeViewTopGuideline == null) {
        break missingId;
      }

      return new FragmentSuccessUseLoginlibraryBinding((ConstraintLayout) rootView, completeButton,
          flowSuccessTextView, successLeftGuideline, successRightGuideline,
          successSignUpButtonTopGuideline, successUsePageConstraintLayout, binding_toolbarInclude,
          verifySuccessImageView, verifySuccessImgaeViewTopGuideline);
    }
    // Reached only through a break, so id is the id that failed; getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
