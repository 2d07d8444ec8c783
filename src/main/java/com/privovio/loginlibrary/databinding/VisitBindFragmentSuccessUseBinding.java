/*
 * Holds typed references to the views of the visit_bind_fragment_success_use layout: an image
 * view, a text view, a start button, guidelines and an included toolbar under a ConstraintLayout
 * root. The inflate methods create the layout, and bind resolves every required view by id,
 * throwing a NullPointerException that names the first missing id. As a result, a returned binding
 * always has all of its fields set.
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

public final class VisitBindFragmentSuccessUseBinding implements ViewBinding {
  /**
   * Same object as successUsePageConstraintLayout, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline successLeftGuideline;

  @NonNull
  public final Guideline successRightGuideline;

  @NonNull
  public final Guideline successSignUpButtonTopGuideline;

  @NonNull
  public final Button successStartButton;

  @NonNull
  public final ConstraintLayout successUsePageConstraintLayout;

  /**
   * Nested binding of the included toolbar, built by that binding's own bind from the toolbar
   * view.
   */
  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  @NonNull
  public final ImageView verifySuccessImageView;

  @NonNull
  public final Guideline verifySuccessImgaeViewTopGuideline;

  @NonNull
  public final TextView verifySuccessTextView;

  /**
   * Only bind calls this, after each looked-up view has been checked for null.
   */
  private VisitBindFragmentSuccessUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline successLeftGuideline, @NonNull Guideline successRightGuideline,
      @NonNull Guideline successSignUpButtonTopGuideline, @NonNull Button successStartButton,
      @NonNull ConstraintLayout successUsePageConstraintLayout,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude,
      @NonNull ImageView verifySuccessImageView,
      @NonNull Guideline verifySuccessImgaeViewTopGuideline, @NonNull TextView verifySuccessTextView) {
    this.rootView = rootView;
    this.successLeftGuideline = successLeftGuideline;
    this.successRightGuideline = successRightGuideline;
    this.successSignUpButtonTopGuideline = successSignUpButtonTopGuideline;
    this.successStartButton = successStartButton;
    this.successUsePageConstraintLayout = successUsePageConstraintLayout;
    this.toolbarInclude = toolbarInclude;
    this.verifySuccessImageView = verifySuccessImageView;
    this.verifySuccessImgaeViewTopGuideline = verifySuccessImgaeViewTopGuideline;
    this.verifySuccessTextView = verifySuccessTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitBindFragmentSuccessUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, then adds the root to parent when asked. parent
   * must be non-null in that case, and the method returns the binding rather than the parent.
   */
  @NonNull
  public static VisitBindFragmentSuccessUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.visit_bind_fragment_success_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order. The first one that returns null ends the block with id still
   * naming it, and a view of the wrong type throws a ClassCastException at its cast.
   */
  @NonNull
  public static VisitBindFragmentSuccessUseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.success_left_guideline;
      Guideline successLeftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (successLeftGuideline == null) {
        break missingId;
      }

      id = R.id.success_right_guideline;
      Guideline successRightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (successRightGuideline == null) {
        break missingId;
      }

      id = R.id.success_sign_up_button_top_guideline;
      Guideline successSignUpButtonTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (successSignUpButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.success_start_button;
      Button successStartButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (successStartButton == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it has no id. A root that is not a
      // ConstraintLayout throws a ClassCastException here, before the remaining lookups run.
      ConstraintLayout successUsePageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Built only after the toolbar view was found, so this method never hands null to the nested
      // bind.
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      id = R.id.verify_success_imageView;
      ImageView verifySuccessImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (verifySuccessImageView == null) {
        break missingId;
      }

      id = R.id.verify_success_imgaeView_top_guideline;
      Guideline verifySuccessImgaeViewTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (verifySuccessImgaeViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.verify_success_textView;
      TextView verifySuccessTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifySuccessTextView == null) {
        break missingId;
      }

      return new VisitBindFragmentSuccessUseBinding((ConstraintLayout) rootView,
          successLeftGuideline, successRightGuideline, successSignUpButtonTopGuideline,
          successStartButton, successUsePageConstraintLayout, binding_toolbarInclude,
          verifySuccessImageView, verifySuccessImgaeViewTopGuideline, verifySuccessTextView);
    }
    // Example: with success_start_button absent, the three guideline lookups succeed and the
    // fourth breaks with id set to success_start_button. getResourceName then turns that int into
    // the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
