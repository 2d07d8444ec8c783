/*
 * Gives typed access to the activity_member_bind_cellphone_verify_loginlibrary layout. It is a
 * verification-code screen with an account text, a code input with its background and info text, a
 * message info text, a resend button, a send button, five guidelines and an included toolbar. The
 * inflate overloads build the tree and call bind, which looks up each view in order and throws,
 * naming the ID, as soon as one lookup fails. The toolbar is bound in the middle of that sequence,
 * so a failure inside its nested binding also stops the lookups after it.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;
import com.privovio.loginlibrary.view.bind.custom.CMoneyEditText;
import com.privovio.loginlibrary.view.bind.custom.CellphoneTextView;
import com.privovio.loginlibrary.view.bind.custom.EditTextBackgroundView;
import com.privovio.loginlibrary.view.bind.custom.InfoTextView;
import com.privovio.loginlibrary.view.bind.custom.NextStepButton;
import com.privovio.loginlibrary.view.bind.custom.ResendButton;

/**
 * Instances are fixed holders; all fields are final and assigned once in the constructor.
 */
public final class ActivityMemberBindCellphoneVerifyLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * ResendButton and NextStepButton are separate types, so the resend and send buttons cannot be
   * swapped in the constructor call without a compile error.
   */
  @NonNull
  public final ResendButton reSendVerifyCodeButton;

  @NonNull
  public final NextStepButton sendRequestButton;

  @NonNull
  public final Guideline sendRequestButtonTopGuideLine;

  @NonNull
  public final Guideline successLeftGuideline;

  @NonNull
  public final Guideline successRightGuideline;

  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  @NonNull
  public final CellphoneTextView verifyAccountTextView;

  @NonNull
  public final CMoneyEditText verifyCodeEditText;

  @NonNull
  public final Guideline verifyCodeEditTextTopGuideline;

  /**
   * Two fields share the InfoTextView type, this one and verifyMessageInfoTextView; only the name
   * and ID separate them.
   */
  @NonNull
  public final InfoTextView verifyCodeInputInfoTextView;

  @NonNull
  public final EditTextBackgroundView verifyEditTextBackgroundView;

  @NonNull
  public final InfoTextView verifyMessageInfoTextView;

  @NonNull
  public final Guideline verifyMessageInfoTopGuideline;

  /**
   * Private, so only bind builds it. Guidelines and InfoTextViews appear several times in this
   * list, so a reordered pair of the same type would compile and silently bind the wrong view. The
   * order must match the call in bind.
   */
  private ActivityMemberBindCellphoneVerifyLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ResendButton reSendVerifyCodeButton, @NonNull NextStepButton sendRequestButton,
      @NonNull Guideline sendRequestButtonTopGuideLine, @NonNull Guideline successLeftGuideline,
      @NonNull Guideline successRightGuideline,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude,
      @NonNull CellphoneTextView verifyAccountTextView,
      @NonNull CMoneyEditText verifyCodeEditText,
      @NonNull Guideline verifyCodeEditTextTopGuideline,
      @NonNull InfoTextView verifyCodeInputInfoTextView,
      @NonNull EditTextBackgroundView verifyEditTextBackgroundView,
      @NonNull InfoTextView verifyMessageInfoTextView,
      @NonNull Guideline verifyMessageInfoTopGuideline) {
    this.rootLayout = rootView;
    this.reSendVerifyCodeButton = reSendVerifyCodeButton;
    this.sendRequestButton = sendRequestButton;
    this.sendRequestButtonTopGuideLine = sendRequestButtonTopGuideLine;
    this.successLeftGuideline = successLeftGuideline;
    this.successRightGuideline = successRightGuideline;
    this.toolbarInclude = toolbarInclude;
    this.verifyAccountTextView = verifyAccountTextView;
    this.verifyCodeEditText = verifyCodeEditText;
    this.verifyCodeEditTextTopGuideline = verifyCodeEditTextTopGuideline;
    this.verifyCodeInputInfoTextView = verifyCodeInputInfoTextView;
    this.verifyEditTextBackgroundView = verifyEditTextBackgroundView;
    this.verifyMessageInfoTextView = verifyMessageInfoTextView;
    this.verifyMessageInfoTopGuideline = verifyMessageInfoTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMemberBindCellphoneVerifyLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBindCellphoneVerifyLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; the attachToParent flag is honored only by the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_bind_cellphone_verify_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberBindCellphoneVerifyLoginlibraryBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The resend button is looked up first; if it is absent, the exception names
      // reSend_verifyCode_button and nothing else is checked.
      id = R.id.reSend_verifyCode_button;
      ResendButton reSendVerifyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (reSendVerifyCodeButton == null) {
        break missingId;
      }

      id = R.id.sendRequest_button;
      NextStepButton sendRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButton == null) {
        break missingId;
      }

      id = R.id.sendRequest_button_top_guideLine;
      Guideline sendRequestButtonTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButtonTopGuideLine == null) {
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

      // Unlike the other lookups, this one returns an untyped View, the root of the included
      // toolbar layout.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Runs before verify_account_textView and the later views are looked up, so any exception
      // from this nested bind surfaces first and those views are never checked.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      // Lookups resume after the toolbar. For example, if only verify_code_editText is missing, id
      // holds that ID at the break, and that ID is what gets reported.
      id = R.id.verify_account_textView;
      CellphoneTextView verifyAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountTextView == null) {
        break missingId;
      }

      id = R.id.verify_code_editText;
      CMoneyEditText verifyCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      id = R.id.verify_code_editText_top_guideline;
      Guideline verifyCodeEditTextTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.verify_code_input_info_textView;
      InfoTextView verifyCodeInputInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.verify_editText_background_view;
      EditTextBackgroundView verifyEditTextBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (verifyEditTextBackgroundView == null) {
        break missingId;
      }

      id = R.id.verify_messageInfo_textView;
      InfoTextView verifyMessageInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyMessageInfoTextView == null) {
        break missingId;
      }

      id = R.id.verify_messageInfo_top_guideline;
      Guideline verifyMessageInfoTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verifyMessageInfoTopGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after
      // every child lookup has succeeded.
      return new ActivityMemberBindCellphoneVerifyLoginlibraryBinding((ConstraintLayout) rootView,
          reSendVerifyCodeButton, sendRequestButton, sendRequestButtonTopGuideLine,
          successLeftGuideline, successRightGuideline, binding_toolbarInclude,
          verifyAccountTextView, verifyCodeEditText, verifyCodeEditTextTopGuideline,
          verifyCodeInputInfoTextView, verifyEditTextBackgroundView, verifyMessageInfoTextView,
          verifyMessageInfoTopGuideline);
    }
    // id still holds the ID of the lookup that broke out of the block; here it is turned into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
