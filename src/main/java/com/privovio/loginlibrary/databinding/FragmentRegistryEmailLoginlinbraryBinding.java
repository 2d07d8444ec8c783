/*
 * Binds the views of layout fragment_registry_email_loginlinbrary to typed final fields, so
 * callers reach each widget without doing their own lookups. An instance comes from either inflate
 * overload, which inflates the layout and passes its root to bind, or from calling bind directly
 * on a view tree that already holds this layout. bind looks up every required id under the root in
 * a fixed order and wraps the two included sub-layouts in their own binding objects. It builds the
 * instance only when every lookup succeeds; otherwise it throws, naming the first id it could not
 * find. Instances keep no state beyond these references.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Each field is assigned once in the private constructor and never reassigned, so a binding stays
 * tied to the one view tree it was bound from and goes stale if that tree is replaced.
 */
public final class FragmentRegistryEmailLoginlinbraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline divideLineTopGuideline;

  @NonNull
  public final Guideline emailAccountEditTextTopGuideline;

  @NonNull
  public final TextView emailAccountErrorInfoTextView;

  @NonNull
  public final TextView emailAccountInputInfoTextView;

  @NonNull
  public final ConstraintLayout fbSignInConstraintLayout;

  @NonNull
  public final TextView fbSignInTextView;

  @NonNull
  public final Button goToCellphoneButton;

  @NonNull
  public final ImageView goToCellphoneButtonIconImageView;

  @NonNull
  public final TextView goToCellphoneButtonInfoTextView;

  @NonNull
  public final ConstraintLayout googleSignInConstraintLayout;

  @NonNull
  public final TextView googleSignInTextView;

  @NonNull
  public final Button guestButton;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references in the layout, so
   * toggling this field shows or hides those views together rather than one at a time.
   */
  @NonNull
  public final Group guestButtonGroup;

  @NonNull
  public final TextView guestButtonTextTextView;

  @NonNull
  public final ImageView guestIconImageView;

  /**
   * Held as a nested binding rather than a View, so the included loading layout's children are
   * reached as fields of this object instead of through further lookups.
   */
  @NonNull
  public final LoginLibraryLayoutLoadingBinding loadingInclude;

  @NonNull
  public final Guideline moreActionButtonFirstTopGuideline;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final TextView otherWayInfoTextView;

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

  @NonNull
  public final EditText registryEmailAccountEditText;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it and getRoot return the
   * same instance.
   */
  @NonNull
  public final ConstraintLayout registryEmailConstraintLayout;

  @NonNull
  public final Guideline registryFullLeftGuideline;

  @NonNull
  public final Guideline registryFullRightGuideline;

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
   * Nested binding for the included toolbar layout, built by that class's own bind from the view
   * found under toolbar_include.
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  /**
   * Private, so bind is the only way to create an instance, and every instance therefore holds
   * non-null references that passed bind's checks.
   */
  private FragmentRegistryEmailLoginlinbraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline divideLineTopGuideline, @NonNull Guideline emailAccountEditTextTopGuideline,
      @NonNull TextView emailAccountErrorInfoTextView,
      @NonNull TextView emailAccountInputInfoTextView,
      @NonNull ConstraintLayout fbSignInConstraintLayout, @NonNull TextView fbSignInTextView,
      @NonNull Button goToCellphoneButton, @NonNull ImageView goToCellphoneButtonIconImageView,
      @NonNull TextView goToCellphoneButtonInfoTextView,
      @NonNull ConstraintLayout googleSignInConstraintLayout,
      @NonNull TextView googleSignInTextView, @NonNull Button guestButton,
      @NonNull Group guestButtonGroup, @NonNull TextView guestButtonTextTextView,
      @NonNull ImageView guestIconImageView,
      @NonNull LoginLibraryLayoutLoadingBinding loadingInclude,
      @NonNull Guideline moreActionButtonFirstTopGuideline, @NonNull Button nextStepButton,
      @NonNull TextView otherWayInfoTextView, @NonNull View otherWayLeftDivideLineView,
      @NonNull View otherWayRightDivideLineView, @NonNull TextView privacyLicenseTextTextView,
      @NonNull TextView privacyServiceStartTextView, @NonNull Guideline privacyTopGuideline,
      @NonNull EditText registryEmailAccountEditText,
      @NonNull ConstraintLayout registryEmailConstraintLayout,
      @NonNull Guideline registryFullLeftGuideline,
      @NonNull Guideline registryFullRightGuideline,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull TextView serviceLicenseTextTextView, @NonNull TextView servicePrivacyAndTextView,
      @NonNull TextView suggestionWordTextView,
      @NonNull Guideline suggestionWordTextViewTopGuideline,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude) {
    this.rootView = rootView;
    this.divideLineTopGuideline = divideLineTopGuideline;
    this.emailAccountEditTextTopGuideline = emailAccountEditTextTopGuideline;
    this.emailAccountErrorInfoTextView = emailAccountErrorInfoTextView;
    this.emailAccountInputInfoTextView = emailAccountInputInfoTextView;
    this.fbSignInConstraintLayout = fbSignInConstraintLayout;
    this.fbSignInTextView = fbSignInTextView;
    this.goToCellphoneButton = goToCellphoneButton;
    this.goToCellphoneButtonIconImageView = goToCellphoneButtonIconImageView;
    this.goToCellphoneButtonInfoTextView = goToCellphoneButtonInfoTextView;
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
    this.registryEmailAccountEditText = registryEmailAccountEditText;
    this.registryEmailConstraintLayout = registryEmailConstraintLayout;
    this.registryFullLeftGuideline = registryFullLeftGuideline;
    this.registryFullRightGuideline = registryFullRightGuideline;
    this.sendRequestButtonTopGuideline = sendRequestButtonTopGuideline;
    this.serviceLicenseTextTextView = serviceLicenseTextTextView;
    this.servicePrivacyAndTextView = servicePrivacyAndTextView;
    this.suggestionWordTextView = suggestionWordTextView;
    this.suggestionWordTextViewTopGuideline = suggestionWordTextViewTopGuideline;
    this.toolbarInclude = toolbarInclude;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * layout-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the root gets no layout params from a container,
   * and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentRegistryEmailLoginlinbraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistryEmailLoginlinbraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view; attaching is done on the next lines instead. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_registry_email_loginlinbrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Fills one local per id in the same order as the fields, then passes them all to the
   * constructor. The labelled block can end only by its return on success or by a break on a null
   * lookup, so the code after the block runs only on failure.
   */
  @NonNull
  public static FragmentRegistryEmailLoginlinbraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.divideLine_top_guideline;
      // findChildViewById returns null when no view with this id exists under the root, and that
      // null is the sole failure signal checked here.
      Guideline divideLineTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (divideLineTopGuideline == null) {
        break missingId;
      }

      id = R.id.email_account_editText_top_guideline;
      Guideline emailAccountEditTextTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (emailAccountEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.email_account_error_Info_textView;
      TextView emailAccountErrorInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailAccountErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.email_account_input_info_textView;
      TextView emailAccountInputInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailAccountInputInfoTextView == null) {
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

      id = R.id.go_to_cellphone_button;
      Button goToCellphoneButton = ViewBindings.findChildViewById(rootView, id);
      if (goToCellphoneButton == null) {
        break missingId;
      }

      id = R.id.goTo_cellphone_button_icon_imageView;
      ImageView goToCellphoneButtonIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (goToCellphoneButtonIconImageView == null) {
        break missingId;
      }

      id = R.id.goTo_cellphone_button_info_textView;
      TextView goToCellphoneButtonInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (goToCellphoneButtonInfoTextView == null) {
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
      // The include is found as a plain View and only then bound;
      // LoginLibraryLayoutLoadingBinding.bind does its own lookups inside the include and may
      // throw for ids missing there, separately from this method's check.
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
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

      id = R.id.registry_email_account_editText;
      EditText registryEmailAccountEditText = ViewBindings.findChildViewById(rootView, id);
      if (registryEmailAccountEditText == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up, and id is not reassigned, so a later
      // failure still reports the id of whichever lookup actually failed. A root that is not a
      // ConstraintLayout makes this cast throw ClassCastException before the remaining lookups
      // run.
      ConstraintLayout registryEmailConstraintLayout = (ConstraintLayout) rootView;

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
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Same pattern as the loading include: the toolbar view must exist here, and its own bind
      // then checks the views inside it.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      // The root is passed twice, once as rootView and again through
      // registryEmailConstraintLayout, which is why both fields refer to one object.
      return new FragmentRegistryEmailLoginlinbraryBinding((ConstraintLayout) rootView,
          divideLineTopGuideline, emailAccountEditTextTopGuideline, emailAccountErrorInfoTextView,
          emailAccountInputInfoTextView, fbSignInConstraintLayout, fbSignInTextView,
          goToCellphoneButton, goToCellphoneButtonIconImageView, goToCellphoneButtonInfoTextView,
          googleSignInConstraintLayout, googleSignInTextView, guestButton, guestButtonGroup,
          guestButtonTextTextView, guestIconImageView, binding_loadingInclude,
          moreActionButtonFirstTopGuideline, nextStepButton, otherWayInfoTextView,
          otherWayLeftDivideLineView, otherWayRightDivideLineView, privacyLicenseTextTextView,
          privacyServiceStartTextView, privacyTopGuideline, registryEmailAccountEditText,
          registryEmailConstraintLayout, registryFullLeftGuideline, registryFullRightGuideline,
          sendRequestButtonTopGuideline, serviceLicenseTextTextView, servicePrivacyAndTextView,
          suggestionWordTextView, suggestionWordTextViewTopGuideline, binding_toolbarInclude);
    }
    // id still holds the value set just before the failed lookup. For example, if
    // registry_email_account_editText is absent, every earlier lookup succeeded, id was last set
    // to that id, and getResourceName returns its full "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the missing resource name, so a layout that drops
    // a required id fails at bind time rather than later when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
