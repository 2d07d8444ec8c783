/*
 * Turns one inflated layout for entering a cellphone number into a holder of typed, non-null view
 * references, so callers never look views up by id themselves. The inflate methods build the view
 * tree from R.layout.fragment_registry_cellphone_loginlibrary and pass its root to bind. bind
 * looks up every required child in a fixed order. It either returns a complete binding or throws
 * with the resource name of the first id it could not find. The two included sub-layouts are
 * wrapped in their own binding objects, so their children are reached through loadingInclude and
 * toolbarInclude. Every field is final and set once in the private constructor, so a binding
 * always refers to the same views for its whole life.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
 * Implements ViewBinding, so getRoot hands back the top ConstraintLayout of the layout for a host
 * to display. The other views are exposed as public final fields rather than getters.
 */
public final class FragmentRegistryCellphoneLoginlibraryBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the same rootView object for
   * registryPhoneConstraintLayout, so both fields refer to one view.
   */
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

  /**
   * Only the view itself is bound here; no adapter or selection listener is attached in this
   * class, so whoever uses the binding must supply them.
   */
  @NonNull
  public final Spinner cellphoneCountryCodeSpinner;

  @NonNull
  public final Button cellphoneGoToEmailButton;

  /**
   * Declared as TextView, so the view with this id in the layout must be a TextView (or subclass)
   * or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView divideLineCellphoneCountryCodeDivideLineView;

  @NonNull
  public final Guideline divideLineTopGuideline;

  @NonNull
  public final ConstraintLayout fbSignInConstraintLayout;

  @NonNull
  public final TextView fbSignInTextView;

  @NonNull
  public final ImageView goToCellphoneButtonIconImageView;

  @NonNull
  public final TextView goToEmailInfoTextView;

  @NonNull
  public final ConstraintLayout googleSignInConstraintLayout;

  @NonNull
  public final TextView googleSignInTextView;

  @NonNull
  public final Button guestButton;

  /**
   * A ConstraintLayout Group holds no children of its own; visibility or elevation set on it is
   * applied to the views it references by id.
   */
  @NonNull
  public final Group guestButtonGroup;

  @NonNull
  public final TextView guestButtonTextTextView;

  @NonNull
  public final ImageView guestIconImageView;

  /**
   * Holds the binding of the included layout rather than its raw root view, so the included
   * children are reached as loadingInclude.<field>.
   */
  @NonNull
  public final LoginLibraryLayoutLoadingBinding loadingInclude;

  @NonNull
  public final Guideline moreActionButtonFirstTopGuideline;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final TextView otherWayInfoTextView;

  /**
   * Typed as plain View, so only View methods are available without a cast; the right-hand line
   * below is the same.
   */
  @NonNull
  public final View otherWayLeftDivideLineView;

  @NonNull
  public final View otherWayRightDivideLineView;

  @NonNull
  public final TextView privacyLicenseTextTextView;

  @NonNull
  public final TextView privacyServiceStartTextView;

  @NonNull
  public final Guideline privacyTopGuideline;

  /**
   * The EditText where the number is typed; reading or validating its text is left to the code
   * that owns the binding.
   */
  @NonNull
  public final EditText registryCellphoneAccountEditText;

  @NonNull
  public final Guideline registryFullLeftGuideline;

  @NonNull
  public final Guideline registryFullRightGuideline;

  /**
   * Not a child lookup: this is the root view itself, so it is the same object that getRoot
   * returns.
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
  public final TextView suggestionWordTextView;

  @NonNull
  public final Guideline suggestionWordTextViewTopGuideline;

  /**
   * Like loadingInclude, a nested binding built from the included view, not the included view
   * itself.
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * This constructor just stores the references and does no validation of its own.
   */
  private FragmentRegistryCellphoneLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cellphoneAccountEditTextBackgroundTextView,
      @NonNull Guideline cellphoneAccountEditTextTopGuideline,
      @NonNull TextView cellphoneAccountErrorInfoTextView,
      @NonNull TextView cellphoneAccountInputInfoTextView,
      @NonNull Spinner cellphoneCountryCodeSpinner, @NonNull Button cellphoneGoToEmailButton,
      @NonNull TextView divideLineCellphoneCountryCodeDivideLineView,
      @NonNull Guideline divideLineTopGuideline,
      @NonNull ConstraintLayout fbSignInConstraintLayout, @NonNull TextView fbSignInTextView,
      @NonNull ImageView goToCellphoneButtonIconImageView, @NonNull TextView goToEmailInfoTextView,
      @NonNull ConstraintLayout googleSignInConstraintLayout,
      @NonNull TextView googleSignInTextView, @NonNull Button guestButton,
      @NonNull Group guestButtonGroup, @NonNull TextView guestButtonTextTextView,
      @NonNull ImageView guestIconImageView, @NonNull LoginLibraryLayoutLoadingBinding loadingInclude,
      @NonNull Guideline moreActionButtonFirstTopGuideline, @NonNull Button nextStepButton,
      @NonNull TextView otherWayInfoTextView, @NonNull View otherWayLeftDivideLineView,
      @NonNull View otherWayRightDivideLineView,
      @NonNull TextView privacyLicenseTextTextView,
      @NonNull TextView privacyServiceStartTextView, @NonNull Guideline privacyTopGuideline,
      @NonNull EditText registryCellphoneAccountEditText,
      @NonNull Guideline registryFullLeftGuideline,
      @NonNull Guideline registryFullRightGuideline,
      @NonNull ConstraintLayout registryPhoneConstraintLayout,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull TextView serviceLicenseTextTextView, @NonNull TextView servicePrivacyAndTextView,
      @NonNull TextView suggestionWordTextView,
      @NonNull Guideline suggestionWordTextViewTopGuideline,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude) {
    this.rootView = rootView;
    this.cellphoneAccountEditTextBackgroundTextView = cellphoneAccountEditTextBackgroundTextView;
    this.cellphoneAccountEditTextTopGuideline = cellphoneAccountEditTextTopGuideline;
    this.cellphoneAccountErrorInfoTextView = cellphoneAccountErrorInfoTextView;
    this.cellphoneAccountInputInfoTextView = cellphoneAccountInputInfoTextView;
    this.cellphoneCountryCodeSpinner = cellphoneCountryCodeSpinner;
    this.cellphoneGoToEmailButton = cellphoneGoToEmailButton;
    this.divideLineCellphoneCountryCodeDivideLineView = divideLineCellphoneCountryCodeDivideLineView;
    this.divideLineTopGuideline = divideLineTopGuideline;
    this.fbSignInConstraintLayout = fbSignInConstraintLayout;
    this.fbSignInTextView = fbSignInTextView;
    this.goToCellphoneButtonIconImageView = goToCellphoneButtonIconImageView;
    this.goToEmailInfoTextView = goToEmailInfoTextView;
    this.googleSignInConstraintLayout = googleSignInConstraintLayout;
    this.googleSignInTextView = googleSignInTextView;
    this.guestButton = guestButton;
    this.guestButtonGroup = guestButtonGroup;
    this.guestButtonTextTextView = guestButtonTextTextView;
    this.guestIconImageView = guestIconImageView;
    this.loadingInclude = loadingInclude;
    this.moreActionButtonFirstTopGuideline = moreActionButtonFirstTopGuideline;
    this.nextStepButton = nextStepButton;
    this.otherWayInfoTextView = otherWayInfoTextView;
    this.otherWayLeftDivideLineView = otherWayLeftDivideLineView;
    this.otherWayRightDivideLineView = otherWayRightDivideLineView;
    this.privacyLicenseTextTextView = privacyLicenseTextTextView;
    this.privacyServiceStartTextView = privacyServiceStartTextView;
    this.privacyTopGuideline = privacyTopGuideline;
    this.registryCellphoneAccountEditText = registryCellphoneAccountEditText;
    this.registryFullLeftGuideline = registryFullLeftGuideline;
    this.registryFullRightGuideline = registryFullRightGuideline;
    this.registryPhoneConstraintLayout = registryPhoneConstraintLayout;
    this.sendRequestButtonTopGuideline = sendRequestButtonTopGuideline;
    this.serviceLicenseTextTextView = serviceLicenseTextTextView;
    this.servicePrivacyAndTextView = servicePrivacyAndTextView;
    this.suggestionWordTextView = suggestionWordTextView;
    this.suggestionWordTextViewTopGuideline = suggestionWordTextViewTopGuideline;
    this.toolbarInclude = toolbarInclude;
  }

  /**
   * Returns the stored root directly; it is never null because bind casts a non-null rootView
   * before constructing the binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: inflation gets a null parent, so the XML layout_* attributes
   * on the root element have no parent to be resolved against.
   */
  @NonNull
  public static FragmentRegistryCellphoneLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it with
   * parent.addView. When it is false, parent may be null and is then only a source of layout
   * params.
   */
  @NonNull
  public static FragmentRegistryCellphoneLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the inflated root itself rather than the
    // parent. bind therefore always receives this layout's root, while a non-null parent still
    // supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_registry_cellphone_loginlibrary, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation, so the binding is still built from the layout root and
      // not from the parent.
      parent.addView(root);
    }
    // Any view missing from the freshly inflated tree makes this throw, so inflate returns either
    // a full binding or nothing.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout and a ConstraintLayout, since it is
   * cast twice below. Lookups run in a fixed order and the first one that finds nothing stops the
   * rest.
   */
  @NonNull
  public static FragmentRegistryCellphoneLoginlibraryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported by resource name.
    int id;
    // A labeled block rather than a loop. A break skips the return and lands on the throw, with id
    // still holding the id of the lookup that failed.
    missingId: {
      id = R.id.cellphone_account_editText_background_textView;
      // findChildViewById searches rootView's descendants for the id. The result type is taken
      // from the variable, so a view of the wrong class gives a ClassCastException here rather
      // than the missing-id error.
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

      id = R.id.cellphone_goTo_email_button;
      Button cellphoneGoToEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneGoToEmailButton == null) {
        break missingId;
      }

      id = R.id.divideLine_cellphone_countryCodeDivideLineView;
      TextView divideLineCellphoneCountryCodeDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (divideLineCellphoneCountryCodeDivideLineView == null) {
        break missingId;
      }

      id = R.id.divideLine_top_guideline;
      Guideline divideLineTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (divideLineTopGuideline == null) {
        break missingId;
      }

      id = R.id.fb_sign_in_constraintLayout;
      ConstraintLayout fbSignInConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbSignInConstraintLayout == null) {
        break missingId;
      }

      id = R.id.fb_sign_in_textView;
      TextView fbSignInTextView = ViewBindings.findChildViewById(rootView, id);
      if (fbSignInTextView == null) {
        break missingId;
      }

      id = R.id.goTo_cellphone_button_icon_imageView;
      ImageView goToCellphoneButtonIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (goToCellphoneButtonIconImageView == null) {
        break missingId;
      }

      id = R.id.goTo_email_info_textView;
      TextView goToEmailInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (goToEmailInfoTextView == null) {
        break missingId;
      }

      id = R.id.google_sign_in_constraintLayout;
      ConstraintLayout googleSignInConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInConstraintLayout == null) {
        break missingId;
      }

      id = R.id.google_sign_in_textView;
      TextView googleSignInTextView = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInTextView == null) {
        break missingId;
      }

      id = R.id.guest_button;
      Button guestButton = ViewBindings.findChildViewById(rootView, id);
      if (guestButton == null) {
        break missingId;
      }

      id = R.id.guest_button_group;
      Group guestButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (guestButtonGroup == null) {
        break missingId;
      }

      id = R.id.guest_button_text_textView;
      TextView guestButtonTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestButtonTextTextView == null) {
        break missingId;
      }

      id = R.id.guest_icon_imageView;
      ImageView guestIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (guestIconImageView == null) {
        break missingId;
      }

      id = R.id.loading_include;
      // An include is looked up by the id given on its include tag and kept as a plain View until
      // it is wrapped below.
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      // The nested binding is created as soon as the included view is found, before any later
      // lookups run. Its field on this class therefore holds the wrapper, not loadingInclude
      // itself.
      LoginLibraryLayoutLoadingBinding binding_loadingInclude = LoginLibraryLayoutLoadingBinding.bind(loadingInclude);

      id = R.id.more_action_button_first_top_guideline;
      Guideline moreActionButtonFirstTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (moreActionButtonFirstTopGuideline == null) {
        break missingId;
      }

      id = R.id.next_step_button;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.other_way_info_textView;
      TextView otherWayInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherWayInfoTextView == null) {
        break missingId;
      }

      id = R.id.other_way_left_divideLine_view;
      View otherWayLeftDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (otherWayLeftDivideLineView == null) {
        break missingId;
      }

      id = R.id.other_way_right_divideLine_view;
      View otherWayRightDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (otherWayRightDivideLineView == null) {
        break missingId;
      }

      id = R.id.privacy_license_text_textView;
      TextView privacyLicenseTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyLicenseTextTextView == null) {
        break missingId;
      }

      id = R.id.privacy_service_start_textView;
      TextView privacyServiceStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyServiceStartTextView == null) {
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

      // No lookup and no change to id: the root is reused, so this view can never be the reported
      // missing one. The cast fails with ClassCastException if the root is not a ConstraintLayout.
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

      id = R.id.suggestion_word_textView;
      TextView suggestionWordTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionWordTextView == null) {
        break missingId;
      }

      id = R.id.suggestion_word_textView_top_guideline;
      Guideline suggestionWordTextViewTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (suggestionWordTextViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Like loading_include, the toolbar include is found by its include id and wrapped as a
      // binding just below.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Last step that can fail; after it, every required view has been found and the binding can
      // be built.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      // Reached only when all lookups succeeded. Arguments are passed in the constructor's
      // parameter order, and the two nested bindings take the place of the raw include views.
      return new FragmentRegistryCellphoneLoginlibraryBinding((ConstraintLayout) rootView,
          cellphoneAccountEditTextBackgroundTextView, cellphoneAccountEditTextTopGuideline,
          cellphoneAccountErrorInfoTextView, cellphoneAccountInputInfoTextView,
          cellphoneCountryCodeSpinner, cellphoneGoToEmailButton,
          divideLineCellphoneCountryCodeDivideLineView, divideLineTopGuideline,
          fbSignInConstraintLayout, fbSignInTextView, goToCellphoneButtonIconImageView,
          goToEmailInfoTextView, googleSignInConstraintLayout, googleSignInTextView, guestButton,
          guestButtonGroup, guestButtonTextTextView, guestIconImageView, binding_loadingInclude,
          moreActionButtonFirstTopGuideline, nextStepButton, otherWayInfoTextView,
          otherWayLeftDivideLineView, otherWayRightDivideLineView, privacyLicenseTextTextView,
          privacyServiceStartTextView, privacyTopGuideline, registryCellphoneAccountEditText,
          registryFullLeftGuideline, registryFullRightGuideline, registryPhoneConstraintLayout,
          sendRequestButtonTopGuideline, serviceLicenseTextTextView, servicePrivacyAndTextView,
          suggestionWordTextView, suggestionWordTextViewTopGuideline, binding_toolbarInclude);
    }
    // Converts the numeric id into its full resource name. Example: if guest_button is absent, the
    // checks from fb_sign_in_textView onward through guest_button_group never run, id holds
    // R.id.guest_button, and the name ends in "id/guest_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure by throwing instead of returning null, so bind never hands back a partly
    // filled binding. The message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
