/*
 * Holds typed references to every view of the visit_bind_fragment_registry_cellphone layout, whose
 * ConstraintLayout root contains text views, a Spinner, an EditText, a Button, several Guidelines
 * and two included sub-layouts. inflate builds the tree and passes it to bind, which checks twenty
 * ids one by one. For the two includes, bind hands the found view to that include's own binding.
 * Either every reference is filled and a binding is returned, or a NullPointerException names the
 * first required id that could not be found, here or inside an include.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class VisitBindFragmentRegistryCellphoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cellphoneAccountEditTextBackgroundTextView;

  @NonNull
  public final Guideline cellphoneAccountEditTextTopGuideline;

  @NonNull
  public final TextView cellphoneAccountErrorInfoTextView;

  @NonNull
  public final TextView cellphoneAccountInputInfoTextView;

  @NonNull
  public final Spinner cellphoneCountryCodeSpinner;

  @NonNull
  public final TextView divideLineCellphoneCountryCodeDivideLineView;

  @NonNull
  public final Guideline fbRegistryButtonTopGuideline;

  /**
   * Binding of the included loading layout, built by VisitBindLayoutLoadingBinding.bind on the
   * view found under loading_include; that layout's own views are read through this nested object,
   * not through fields of this class.
   */
  @NonNull
  public final VisitBindLayoutLoadingBinding loadingInclude;

  @NonNull
  public final Button nextStepSendRequestButton;

  @NonNull
  public final TextView privacyLicenseTextTextView;

  @NonNull
  public final TextView privacySecviceStartTextView;

  @NonNull
  public final Guideline privacyTopGuideline;

  @NonNull
  public final EditText registryCellphoneAccountEditText;

  @NonNull
  public final Guideline registryFullLeftGuideline;

  @NonNull
  public final Guideline registryFullRightGuideline;

  /**
   * Not a child: bind fills this with the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout registryPhoneConstraintLayout;

  @NonNull
  public final Guideline sendRequestButtonTopGuideline;

  @NonNull
  public final TextView serviceLicenseTextTextView;

  @NonNull
  public final TextView servicePrivacyAndTextView;

  @NonNull
  public final Guideline suggestionWordTextViewTopGuideline;

  /**
   * Nested binding of the included toolbar, built the same way as loadingInclude but from the
   * toolbar_include view.
   */
  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  /**
   * Private, so bind is the only way to obtain an instance, and every looked-up argument it passes
   * has already been checked non-null.
   */
  private VisitBindFragmentRegistryCellphoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cellphoneAccountEditTextBackgroundTextView,
      @NonNull Guideline cellphoneAccountEditTextTopGuideline,
      @NonNull TextView cellphoneAccountErrorInfoTextView,
      @NonNull TextView cellphoneAccountInputInfoTextView,
      @NonNull Spinner cellphoneCountryCodeSpinner,
      @NonNull TextView divideLineCellphoneCountryCodeDivideLineView,
      @NonNull Guideline fbRegistryButtonTopGuideline,
      @NonNull VisitBindLayoutLoadingBinding loadingInclude,
      @NonNull Button nextStepSendRequestButton, @NonNull TextView privacyLicenseTextTextView,
      @NonNull TextView privacySecviceStartTextView, @NonNull Guideline privacyTopGuideline,
      @NonNull EditText registryCellphoneAccountEditText,
      @NonNull Guideline registryFullLeftGuideline,
      @NonNull Guideline registryFullRightGuideline,
      @NonNull ConstraintLayout registryPhoneConstraintLayout,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull TextView serviceLicenseTextTextView, @NonNull TextView servicePrivacyAndTextView,
      @NonNull Guideline suggestionWordTextViewTopGuideline,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.cellphoneAccountEditTextBackgroundTextView = cellphoneAccountEditTextBackgroundTextView;
    this.cellphoneAccountEditTextTopGuideline = cellphoneAccountEditTextTopGuideline;
    this.cellphoneAccountErrorInfoTextView = cellphoneAccountErrorInfoTextView;
    this.cellphoneAccountInputInfoTextView = cellphoneAccountInputInfoTextView;
    this.cellphoneCountryCodeSpinner = cellphoneCountryCodeSpinner;
    this.divideLineCellphoneCountryCodeDivideLineView = divideLineCellphoneCountryCodeDivideLineView;
    this.fbRegistryButtonTopGuideline = fbRegistryButtonTopGuideline;
    this.loadingInclude = loadingInclude;
    this.nextStepSendRequestButton = nextStepSendRequestButton;
    this.privacyLicenseTextTextView = privacyLicenseTextTextView;
    this.privacySecviceStartTextView = privacySecviceStartTextView;
    this.privacyTopGuideline = privacyTopGuideline;
    this.registryCellphoneAccountEditText = registryCellphoneAccountEditText;
    this.registryFullLeftGuideline = registryFullLeftGuideline;
    this.registryFullRightGuideline = registryFullRightGuideline;
    this.registryPhoneConstraintLayout = registryPhoneConstraintLayout;
    this.sendRequestButtonTopGuideline = sendRequestButtonTopGuideline;
    this.serviceLicenseTextTextView = serviceLicenseTextTextView;
    this.servicePrivacyAndTextView = servicePrivacyAndTextView;
    this.suggestionWordTextViewTopGuideline = suggestionWordTextViewTopGuideline;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitBindFragmentRegistryCellphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; the view is added to parent afterwards only when
   * attachToParent is true, so parent must not be null then. bind runs after the add, so a failing
   * bind leaves the view already attached.
   */
  @NonNull
  public static VisitBindFragmentRegistryCellphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.visit_bind_fragment_registry_cellphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all twenty ids resolve and both included layouts bind; the first
   * failure ends the method.
   */
  @NonNull
  public static VisitBindFragmentRegistryCellphoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the same order the fields are declared, so when several views are absent
    // only the earliest is named. For example, losing both the spinner and the button reports
    // cellphone_countryCode_spinner.
    missingId: {
      id = R.id.cellphone_account_editText_background_textView;
      // findChildViewById searches the views under rootView for this id and the result is cast to
      // the declared type, so a view with the right id but another class fails here with
      // ClassCastException.
      TextView cellphoneAccountEditTextBackgroundTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneAccountEditTextBackgroundTextView == null) {
        break missingId;
      }

      id = R.id.cellphone_account_editText_top_guideline;
      Guideline cellphoneAccountEditTextTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneAccountEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.cellphone_account_error_info_textView;
      TextView cellphoneAccountErrorInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneAccountErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.cellphone_account_input_info_textView;
      TextView cellphoneAccountInputInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneAccountInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.cellphone_countryCode_spinner;
      Spinner cellphoneCountryCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneCountryCodeSpinner == null) {
        break missingId;
      }

      id = R.id.divideLine_cellphone_countryCodeDivideLineView;
      TextView divideLineCellphoneCountryCodeDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (divideLineCellphoneCountryCodeDivideLineView == null) {
        break missingId;
      }

      id = R.id.fb_registry_button_top_guideline;
      Guideline fbRegistryButtonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fbRegistryButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.loading_include;
      // An include is fetched as a plain View; here only its presence is checked, and its type is
      // left to the nested binding.
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      // The nested bind runs its own checks and can throw for an id inside the loading layout
      // before any of the later ids here are looked up.
      VisitBindLayoutLoadingBinding binding_loadingInclude = VisitBindLayoutLoadingBinding.bind(loadingInclude);

      id = R.id.nextStep_sendRequest_button;
      Button nextStepSendRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepSendRequestButton == null) {
        break missingId;
      }

      id = R.id.privacy_license_text_textView;
      TextView privacyLicenseTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyLicenseTextTextView == null) {
        break missingId;
      }

      id = R.id.privacy_secvice_start_textView;
      TextView privacySecviceStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacySecviceStartTextView == null) {
        break missingId;
      }

      id = R.id.privacy_top_guideline;
      Guideline privacyTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (privacyTopGuideline == null) {
        break missingId;
      }

      id = R.id.registry_cellphone_account_editText;
      EditText registryCellphoneAccountEditText = ViewBindings.findChildViewById(rootView, id);
      if (registryCellphoneAccountEditText == null) {
        break missingId;
      }

      id = R.id.registry_full_left_guideline;
      Guideline registryFullLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (registryFullLeftGuideline == null) {
        break missingId;
      }

      id = R.id.registry_full_right_guideline;
      Guideline registryFullRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (registryFullRightGuideline == null) {
        break missingId;
      }

      // This field is the root itself, so id is left unchanged. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after all earlier lookups have
      // passed.
      ConstraintLayout registryPhoneConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.send_request_button_top_guideline;
      Guideline sendRequestButtonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.service_license_text_textView;
      TextView serviceLicenseTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceLicenseTextTextView == null) {
        break missingId;
      }

      id = R.id.service_privacy_and_textView;
      TextView servicePrivacyAndTextView = ViewBindings.findChildViewById(rootView, id);
      if (servicePrivacyAndTextView == null) {
        break missingId;
      }

      id = R.id.suggestion_word_textView_top_guideline;
      Guideline suggestionWordTextViewTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (suggestionWordTextViewTopGuideline == null) {
        break missingId;
      }

      // toolbar_include is checked last, so a broken toolbar include surfaces only when every
      // other view is present.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      // Arguments must follow the constructor's parameter order. Many neighbours share a type,
      // such as TextView or Guideline, so a swap would still compile and wire the wrong view to a
      // field.
      return new VisitBindFragmentRegistryCellphoneBinding((ConstraintLayout) rootView,
          cellphoneAccountEditTextBackgroundTextView, cellphoneAccountEditTextTopGuideline,
          cellphoneAccountErrorInfoTextView, cellphoneAccountInputInfoTextView,
          cellphoneCountryCodeSpinner, divideLineCellphoneCountryCodeDivideLineView,
          fbRegistryButtonTopGuideline, binding_loadingInclude, nextStepSendRequestButton,
          privacyLicenseTextTextView, privacySecviceStartTextView, privacyTopGuideline,
          registryCellphoneAccountEditText, registryFullLeftGuideline,
          registryFullRightGuideline, registryPhoneConstraintLayout,
          sendRequestButtonTopGuideline, serviceLicenseTextTextView, servicePrivacyAndTextView,
          suggestionWordTextViewTopGuideline, binding_toolbarInclude);
    }
    // Reached only by a break: id still holds the value set just before the failed lookup, and
    // getResourceName turns it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
