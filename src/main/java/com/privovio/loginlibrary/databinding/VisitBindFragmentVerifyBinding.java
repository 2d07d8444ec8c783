/*
 * Holds typed references to the views of the visit_bind_fragment_verify layout. The layout has a
 * verification-code input, two buttons, several text views, guidelines, a constraint Group and an
 * included toolbar, all under a ConstraintLayout root. Both inflate methods end in bind, and bind
 * is the only way to build an instance. It resolves each required view by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. Because of that check, every
 * looked-up field of a returned binding is non-null and stays fixed.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class VisitBindFragmentVerifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as verifyPageConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button reSendVerifyCodeButton;

  @NonNull
  public final Button sendRequestButton;

  @NonNull
  public final Guideline sendRequestButtonTopGuideLine;

  @NonNull
  public final Guideline successLeftGuideline;

  @NonNull
  public final Guideline successRightGuideline;

  /**
   * Nested binding for the included toolbar layout, not the included view itself.
   */
  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  @NonNull
  public final TextView verifyAccountTextView;

  @NonNull
  public final EditText verifyCodeEditText;

  @NonNull
  public final Guideline verifyCodeEditTextTopGuideline;

  @NonNull
  public final TextView verifyCodeInputInfoTextView;

  @NonNull
  public final TextView verifyEditTextBackgroundTextView;

  /**
   * A ConstraintLayout Group is a helper found by id like the other views. It refers to other
   * views by their ids rather than holding them as children.
   */
  @NonNull
  public final Group verifyInputGroup;

  @NonNull
  public final TextView verifyMessageInfoTextView;

  @NonNull
  public final Guideline verifyMessageInfoTopGuideline;

  @NonNull
  public final ConstraintLayout verifyPageConstraintLayout;

  /**
   * Private constructor; bind supplies all sixteen arguments after checking each looked-up view
   * for null.
   */
  private VisitBindFragmentVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button reSendVerifyCodeButton, @NonNull Button sendRequestButton,
      @NonNull Guideline sendRequestButtonTopGuideLine, @NonNull Guideline successLeftGuideline,
      @NonNull Guideline successRightGuideline,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude,
      @NonNull TextView verifyAccountTextView, @NonNull EditText verifyCodeEditText,
      @NonNull Guideline verifyCodeEditTextTopGuideline,
      @NonNull TextView verifyCodeInputInfoTextView,
      @NonNull TextView verifyEditTextBackgroundTextView, @NonNull Group verifyInputGroup,
      @NonNull TextView verifyMessageInfoTextView, @NonNull Guideline verifyMessageInfoTopGuideline,
      @NonNull ConstraintLayout verifyPageConstraintLayout) {
    this.rootView = rootView;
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
    this.verifyEditTextBackgroundTextView = verifyEditTextBackgroundTextView;
    this.verifyInputGroup = verifyInputGroup;
    this.verifyMessageInfoTextView = verifyMessageInfoTextView;
    this.verifyMessageInfoTopGuideline = verifyMessageInfoTopGuideline;
    this.verifyPageConstraintLayout = verifyPageConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller adds the returned root
   * itself.
   */
  @NonNull
  public static VisitBindFragmentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindFragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's root, which bind
    // needs. Attaching, when requested, happens in the next step.
    View root = inflater.inflate(R.layout.visit_bind_fragment_verify, parent, false);
    // addView is called on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup casts its result to the field's type. A view whose id matches but whose class does
   * not throws a ClassCastException rather than reaching the missing-id message.
   */
  @NonNull
  public static VisitBindFragmentVerifyBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on a break, it still holds the id that returned null.
    int id;
    // Breaking from this labeled block skips the return and falls through to building the error
    // message.
    missingId: {
      id = R.id.reSend_verifyCode_button;
      Button reSendVerifyCodeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (reSendVerifyCodeButton == null) {
        break missingId;
      }

      id = R.id.sendRequest_button;
      Button sendRequestButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButton == null) {
        break missingId;
      }

      id = R.id.sendRequest_button_top_guideLine;
      Guideline sendRequestButtonTopGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButtonTopGuideLine == null) {
        break missingId;
      }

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

      // Found as a plain View and then bound with the toolbar binding's bind, giving the nested
      // binding stored in toolbarInclude.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      id = R.id.verify_account_textView;
      TextView verifyAccountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountTextView == null) {
        break missingId;
      }

      id = R.id.verify_code_editText;
      EditText verifyCodeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      id = R.id.verify_code_editText_top_guideline;
      Guideline verifyCodeEditTextTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.verify_code_input_info_textView;
      TextView verifyCodeInputInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.verify_editText_background_textView;
      TextView verifyEditTextBackgroundTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyEditTextBackgroundTextView == null) {
        break missingId;
      }

      id = R.id.verify_input_group;
      Group verifyInputGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (verifyInputGroup == null) {
        break missingId;
      }

      id = R.id.verify_messageInfo_textView;
      TextView verifyMessageInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyMessageInfoTextView == null) {
        break missingId;
      }

      id = R.id.verify_messageInfo_top_guideline;
      Guideline verifyMessageInfoTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (verifyMessageInfoTopGuideline == null) {
        break missingId;
      }

      // The root doubles as this field without an id lookup. A root that is not a ConstraintLayout
      // fails at this cast with a ClassCastException, after all the lookups above have succeeded.
      ConstraintLayout verifyPageConstraintLayout = (ConstraintLayout) rootView;

      return new VisitBindFragmentVerifyBinding((ConstraintLayout) rootView,
          reSendVerifyCodeButton, sendRequestButton, sendRequestButtonTopGuideLine,
          successLeftGuideline, successRightGuideline, binding_toolbarInclude,
          verifyAccountTextView, verifyCodeEditText, verifyCodeEditTextTopGuideline,
          verifyCodeInputInfoTextView, verifyEditTextBackgroundTextView, verifyInputGroup,
          verifyMessageInfoTextView, verifyMessageInfoTopGuideline, verifyPageConstraintLayout);
    }
    // Example: if verify_code_editText is missing, the seven lookups before it succeed and the
    // eighth breaks with id set to verify_code_editText. The message then ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
