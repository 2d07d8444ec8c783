/*
 * Holds the views of the verification-code layout in final fields, so callers look each one up
 * only once: a ConstraintLayout root, two buttons, a code EditText, several text views,
 * guidelines, a Group and an included toolbar. Both inflate overloads end in bind. bind looks up
 * each required child by ID in a fixed order, and at the first one that is absent it stops and
 * throws a NullPointerException naming that ID's resource. The included toolbar is bound by
 * passing the found child view to LayoutCenterTitleToolbarLoginlibraryBinding.bind. Instances come
 * only from bind, because the constructor is private.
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

/**
 * Use the {@link #inflate} methods included in this class to create an instance of this
 * binding class for use in a {@link android.app.Activity}, {@link android.app.Dialog}, or
 * {@link android.view.Menu}.
 *
 * <p>to get a reference to the root View, use the {@link #getRoot} method.</p>
 */
public final class FragmentVerifyLoginlibraryBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the same object as verifyPageConstraintLayout, because bind
   * passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 重新發送驗證碼按鈕
   */
  @NonNull
  public final Button reSendVerifyCodeButton;

  /**
   * 驗證按鈕
   */
  @NonNull
  public final Button sendRequestButton;

  /**
   * 驗證按鈕上方距離UI設計的topGuide
   */
  @NonNull
  public final Guideline sendRequestButtonTopGuideLine;

  /**
   * 左方距離UI
   */
  @NonNull
  public final Guideline successLeftGuideline;

  /**
   * 右方距離UI
   */
  @NonNull
  public final Guideline successRightGuideline;

  /**
   * 上方toolbar
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  /**
   * 正使用的email與手機號碼分別對應到不同標題字
   */
  @NonNull
  public final TextView verifyAccountTextView;

  /**
   * 驗證碼輸入匡
   */
  @NonNull
  public final EditText verifyCodeEditText;

  /**
   * 驗證碼輸入匡上方距離UI設計的topGuide
   */
  @NonNull
  public final Guideline verifyCodeEditTextTopGuideline;

  /**
   * 驗證碼輸入匡上方提是角標
   */
  @NonNull
  public final TextView verifyCodeInputInfoTextView;

  /**
   * 填寫email/phone的輸入匡空背景圖
   */
  @NonNull
  public final TextView verifyEditTextBackgroundTextView;

  /**
   * 輸入匡的group
   */
  @NonNull
  public final Group verifyInputGroup;

  /**
   * 請輸入您的信箱/行動電話，以取得驗證碼
   */
  @NonNull
  public final TextView verifyMessageInfoTextView;

  /**
   * 要輸入的提示文字上方距離UI設計的topGuide
   */
  @NonNull
  public final Guideline verifyMessageInfoTopGuideline;

  /**
   * Not found by a child lookup: bind casts the root itself into this field, so this field and
   * getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout verifyPageConstraintLayout;

  /**
   * Private, so every instance goes through bind's checks first. Each argument is stored as given,
   * and none is expected to be null.
   */
  private FragmentVerifyLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button reSendVerifyCodeButton, @NonNull Button sendRequestButton,
      @NonNull Guideline sendRequestButtonTopGuideLine, @NonNull Guideline successLeftGuideline,
      @NonNull Guideline successRightGuideline,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude,
      @NonNull TextView verifyAccountTextView, @NonNull EditText verifyCodeEditText,
      @NonNull Guideline verifyCodeEditTextTopGuideline, @NonNull TextView verifyCodeInputInfoTextView,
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
    // The root that holds every bound child. When inflate ran without attaching, the caller must
    // add this view to a hierarchy itself.
    return rootView;
  }

  @NonNull
  public static FragmentVerifyLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so no parent layout params are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false and adds the view by hand below, so root is the
    // layout's own top view and not the parent. Passing parent still lets the inflater build
    // layout params for it.
    View root = inflater.inflate(R.layout.fragment_verify_loginlibrary, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. When it is false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyLoginlibraryBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a break, it names the first missing view for the error
    // message.
    int id;
    // Labeled block: every failed lookup breaks out to the throw below, and a full pass returns
    // from inside the block.
    missingId: {
      id = R.id.reSend_verifyCode_button;
      // findChildViewById searches the root's descendants for the ID. A null result means the
      // inflated layout has no such view.
      Button reSendVerifyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (reSendVerifyCodeButton == null) {
        break missingId;
      }

      id = R.id.sendRequest_button;
      Button sendRequestButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.toolbar_include;
      // The include is first found as a plain View, then bound by the toolbar binding.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The nested bind can throw by itself, and its message then names a missing ID inside the
      // toolbar layout, not one from this layout.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      id = R.id.verify_account_textView;
      TextView verifyAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountTextView == null) {
        break missingId;
      }

      id = R.id.verify_code_editText;
      EditText verifyCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      id = R.id.verify_code_editText_top_guideline;
      Guideline verifyCodeEditTextTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.verify_code_input_info_textView;
      TextView verifyCodeInputInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.verify_editText_background_textView;
      TextView verifyEditTextBackgroundTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyEditTextBackgroundTextView == null) {
        break missingId;
      }

      id = R.id.verify_input_group;
      Group verifyInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputGroup == null) {
        break missingId;
      }

      id = R.id.verify_messageInfo_textView;
      TextView verifyMessageInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyMessageInfoTextView == null) {
        break missingId;
      }

      id = R.id.verify_messageInfo_top_guideline;
      Guideline verifyMessageInfoTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verifyMessageInfoTopGuideline == null) {
        break missingId;
      }

      // Cast, not looked up. A root of any other type throws ClassCastException here instead of
      // the missing-view error.
      ConstraintLayout verifyPageConstraintLayout = (ConstraintLayout) rootView;

      return new FragmentVerifyLoginlibraryBinding((ConstraintLayout) rootView,
          reSendVerifyCodeButton, sendRequestButton, sendRequestButtonTopGuideLine,
          successLeftGuideline, successRightGuideline, binding_toolbarInclude,
          verifyAccountTextView, verifyCodeEditText, verifyCodeEditTextTopGuideline,
          verifyCodeInputInfoTextView, verifyEditTextBackgroundTextView, verifyInputGroup,
          verifyMessageInfoTextView, verifyMessageInfoTopGuideline, verifyPageConstraintLayout);
    }
    // Example: if the layout has no view with R.id.sendRequest_button, the second check breaks, id
    // still holds that ID, and getResourceName gives its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
