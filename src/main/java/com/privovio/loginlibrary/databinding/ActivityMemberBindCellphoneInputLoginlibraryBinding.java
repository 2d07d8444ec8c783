/*
 * Gives typed access to the activity_member_bind_cellphone_input_loginlibrary layout. It is a form
 * with a country-code spinner, an account input plus its background and info text, a next-step
 * button, four terms texts, six guidelines and an included toolbar. Both inflate overloads build
 * the tree and end in bind. bind looks up each view beneath the root in a fixed order and stops at
 * the first one that is absent, throwing with that view's resource name. Only when all lookups
 * succeed are the views, with the toolbar wrapped in its own binding, passed to the private
 * constructor.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;
import com.privovio.loginlibrary.view.bind.custom.CMoneyEditText;
import com.privovio.loginlibrary.view.bind.custom.CountryCodeDivideLineView;
import com.privovio.loginlibrary.view.bind.custom.EditTextBackgroundView;
import com.privovio.loginlibrary.view.bind.custom.InfoTextView;
import com.privovio.loginlibrary.view.bind.custom.NextStepButton;
import com.privovio.loginlibrary.view.bind.custom.TermsTextView;

/**
 * Each public field is final and set once in the constructor, so the references stay fixed for the
 * life of the binding; inflating again produces a new instance.
 */
public final class ActivityMemberBindCellphoneInputLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CMoneyEditText cellphoneAccountEditText;

  @NonNull
  public final EditTextBackgroundView cellphoneAccountEditTextBackgroundView;

  /**
   * Guidelines are invisible ConstraintLayout anchors; exposing them lets callers change their
   * position at runtime, which moves the views constrained to them.
   */
  @NonNull
  public final Guideline cellphoneAccountEditTextTopGuideline;

  @NonNull
  public final InfoTextView cellphoneAccountInputInfoTextView;

  @NonNull
  public final Spinner cellphoneCountryCodeSpinner;

  @NonNull
  public final CountryCodeDivideLineView divideLineCellphoneCountryCodeDivideLineView;

  @NonNull
  public final Guideline fullLeftGuideline;

  @NonNull
  public final Guideline fullRightGuideline;

  @NonNull
  public final NextStepButton nextStepSendRequestButton;

  @NonNull
  public final TermsTextView privacyPolicyTextView;

  @NonNull
  public final Guideline privacyTopGuideline;

  @NonNull
  public final Guideline sendRequestButtonTopGuideline;

  @NonNull
  public final Guideline suggestionWordTextViewTopGuideline;

  /**
   * termsStartTextView, termsAndTextView, termsOfServiceTextView and privacyPolicyTextView share
   * the TermsTextView type, so only the field name and ID tell them apart.
   */
  @NonNull
  public final TermsTextView termsAndTextView;

  @NonNull
  public final TermsTextView termsOfServiceTextView;

  @NonNull
  public final TermsTextView termsStartTextView;

  /**
   * Holds the included toolbar's own binding rather than its root View, so toolbar children are
   * reached through that binding object.
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  /**
   * Private, so only bind can construct it, after every lookup has passed. Several parameters
   * share a type, such as the six Guidelines and four TermsTextViews. Swapping two of them still
   * compiles but binds the wrong views, so keep this order in step with the call in bind.
   */
  private ActivityMemberBindCellphoneInputLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMoneyEditText cellphoneAccountEditText,
      @NonNull EditTextBackgroundView cellphoneAccountEditTextBackgroundView,
      @NonNull Guideline cellphoneAccountEditTextTopGuideline,
      @NonNull InfoTextView cellphoneAccountInputInfoTextView,
      @NonNull Spinner cellphoneCountryCodeSpinner,
      @NonNull CountryCodeDivideLineView divideLineCellphoneCountryCodeDivideLineView,
      @NonNull Guideline fullLeftGuideline, @NonNull Guideline fullRightGuideline,
      @NonNull NextStepButton nextStepSendRequestButton,
      @NonNull TermsTextView privacyPolicyTextView, @NonNull Guideline privacyTopGuideline,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull Guideline suggestionWordTextViewTopGuideline, @NonNull TermsTextView termsAndTextView,
      @NonNull TermsTextView termsOfServiceTextView, @NonNull TermsTextView termsStartTextView,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude) {
    this.rootLayout = rootView;
    this.cellphoneAccountEditText = cellphoneAccountEditText;
    this.cellphoneAccountEditTextBackgroundView = cellphoneAccountEditTextBackgroundView;
    this.cellphoneAccountEditTextTopGuideline = cellphoneAccountEditTextTopGuideline;
    this.cellphoneAccountInputInfoTextView = cellphoneAccountInputInfoTextView;
    this.cellphoneCountryCodeSpinner = cellphoneCountryCodeSpinner;
    this.divideLineCellphoneCountryCodeDivideLineView = divideLineCellphoneCountryCodeDivideLineView;
    this.fullLeftGuideline = fullLeftGuideline;
    this.fullRightGuideline = fullRightGuideline;
    this.nextStepSendRequestButton = nextStepSendRequestButton;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.privacyTopGuideline = privacyTopGuideline;
    this.sendRequestButtonTopGuideline = sendRequestButtonTopGuideline;
    this.suggestionWordTextViewTopGuideline = suggestionWordTextViewTopGuideline;
    this.termsAndTextView = termsAndTextView;
    this.termsOfServiceTextView = termsOfServiceTextView;
    this.termsStartTextView = termsStartTextView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMemberBindCellphoneInputLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are applied and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBindCellphoneInputLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only supplies layout params here, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_member_bind_cellphone_input_loginlibrary, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberBindCellphoneInputLoginlibraryBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, and the first absent view ends the block. For example, if the
      // edit text is found but cellphone_account_editText_background_view is not, id still holds
      // the background view's ID when the break happens, and that is the name reported.
      id = R.id.cellphone_account_editText;
      CMoneyEditText cellphoneAccountEditText = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneAccountEditText == null) {
        break missingId;
      }

      id = R.id.cellphone_account_editText_background_view;
      EditTextBackgroundView cellphoneAccountEditTextBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneAccountEditTextBackgroundView == null) {
        break missingId;
      }

      id = R.id.cellphone_account_editText_top_guideline;
      Guideline cellphoneAccountEditTextTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneAccountEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.cellphone_account_input_info_textView;
      InfoTextView cellphoneAccountInputInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneAccountInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.cellphone_countryCode_spinner;
      Spinner cellphoneCountryCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneCountryCodeSpinner == null) {
        break missingId;
      }

      id = R.id.divideLine_cellphone_countryCodeDivideLineView;
      CountryCodeDivideLineView divideLineCellphoneCountryCodeDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (divideLineCellphoneCountryCodeDivideLineView == null) {
        break missingId;
      }

      id = R.id.full_left_guideline;
      Guideline fullLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fullLeftGuideline == null) {
        break missingId;
      }

      id = R.id.full_right_guideline;
      Guideline fullRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fullRightGuideline == null) {
        break missingId;
      }

      id = R.id.nextStep_sendRequest_button;
      NextStepButton nextStepSendRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepSendRequestButton == null) {
        break missingId;
      }

      id = R.id.privacy_policy_textView;
      TermsTextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.privacy_top_guideline;
      Guideline privacyTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (privacyTopGuideline == null) {
        break missingId;
      }

      id = R.id.send_request_button_top_guideline;
      Guideline sendRequestButtonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.suggestion_word_textView_top_guideline;
      Guideline suggestionWordTextViewTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (suggestionWordTextViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.terms_and_textView;
      TermsTextView termsAndTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndTextView == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView;
      TermsTextView termsOfServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView == null) {
        break missingId;
      }

      id = R.id.terms_start_textView;
      TermsTextView termsStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsStartTextView == null) {
        break missingId;
      }

      // The include is fetched as a plain View because only its root is needed here; the typed
      // lookup of its children is left to the nested binding.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Called only after the include root is found; any exception thrown inside this nested bind
      // passes straight out, without the missing-ID message below.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; the
      // checks above never test the root's type.
      return new ActivityMemberBindCellphoneInputLoginlibraryBinding((ConstraintLayout) rootView,
          cellphoneAccountEditText, cellphoneAccountEditTextBackgroundView,
          cellphoneAccountEditTextTopGuideline, cellphoneAccountInputInfoTextView,
          cellphoneCountryCodeSpinner, divideLineCellphoneCountryCodeDivideLineView,
          fullLeftGuideline, fullRightGuideline, nextStepSendRequestButton, privacyPolicyTextView,
          privacyTopGuideline, sendRequestButtonTopGuideline, suggestionWordTextViewTopGuideline,
          termsAndTextView, termsOfServiceTextView, termsStartTextView, binding_toolbarInclude);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form, so a
    // missing spinner reports a name ending in id/cellphone_countryCode_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
