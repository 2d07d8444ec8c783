/*
 * Binds the visit_bind_layout_registry layout to typed fields: a ConstraintLayout root holding
 * nine guidelines, ten text views, two buttons, two edit texts, an image view, two plain views and
 * an included toolbar with a binding of its own. The inflate overloads build the tree and pass it
 * to bind. bind looks up the twenty-seven children by ID in a fixed order, stops at the first one
 * it cannot find and throws with its resource name. It builds the object only when all are found
 * and the toolbar include binds as well; every field is final and set once in the private
 * constructor, so bind is the only way to get an instance.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class VisitBindLayoutRegistryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The nine Guideline fields are bound by ID like any other view. Guidelines only serve as
   * anchors for constraints, yet the layout must keep each of them or bind fails.
   */
  @NonNull
  public final Guideline cellphonePasswordAgainEditTextTopGuideline;

  @NonNull
  public final Guideline cellphonePasswordEditTextTopGuideline;

  @NonNull
  public final Guideline divideLineTopGuideline;

  /**
   * Typed ImageView: a view of another class under this ID makes the assignment in bind throw
   * ClassCastException instead of yielding null.
   */
  @NonNull
  public final ImageView fbIconImageView;

  /**
   * fbRegistryButton and fbRegistryButtonTextTextView are two distinct views, each looked up by
   * its own ID, so changing one in code does not touch the other.
   */
  @NonNull
  public final Button fbRegistryButton;

  @NonNull
  public final TextView fbRegistryButtonTextTextView;

  @NonNull
  public final Guideline fbRegistryButtonTopGuideline;

  @NonNull
  public final Guideline goToEmailButtonTopGuideline;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final TextView otherWayInfoTextView;

  /**
   * Both divider fields are typed as plain View, so a view of any class under these two IDs
   * satisfies bind.
   */
  @NonNull
  public final View otherWayLeftDivideLineView;

  @NonNull
  public final View otherWayRightDivideLineView;

  /**
   * The four password info TextViews are independent views. bind requires all of them to be
   * present in the tree, whether or not they are visible at that moment.
   */
  @NonNull
  public final TextView passwordAgainErrorInfoTextView;

  @NonNull
  public final TextView passwordAgainInputInfoTextView;

  @NonNull
  public final TextView passwordErrorInfoTextView;

  @NonNull
  public final TextView passwordInputInfoTextView;

  @NonNull
  public final TextView privacyLicenseTextTextView;

  @NonNull
  public final TextView privacySecviceStartTextView;

  @NonNull
  public final Guideline privacyTopGuideline;

  @NonNull
  public final Guideline registryFullLeftGuideline;

  @NonNull
  public final Guideline registryFullRightGuideline;

  /**
   * Both EditText fields need an EditText or a subclass at their IDs in the layout, or the lookup
   * in bind fails with a cast error.
   */
  @NonNull
  public final EditText registryPasswordAgainEditText;

  @NonNull
  public final EditText registryPasswordEditText;

  @NonNull
  public final Guideline sendRequestButtonTopGuideline;

  @NonNull
  public final TextView serviceLicenseTextTextView;

  @NonNull
  public final TextView servicePrivacyAndTextView;

  /**
   * Holds a nested binding rather than a view: its toolbar and title are reached through it, and
   * its root is the view found at R.id.toolbar_include.
   */
  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  /**
   * Only stores references. All lookups and checks happen in bind before this is called, so every
   * argument is already non-null.
   */
  private VisitBindLayoutRegistryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Guideline cellphonePasswordAgainEditTextTopGuideline,
      @NonNull Guideline cellphonePasswordEditTextTopGuideline,
      @NonNull Guideline divideLineTopGuideline, @NonNull ImageView fbIconImageView,
      @NonNull Button fbRegistryButton, @NonNull TextView fbRegistryButtonTextTextView,
      @NonNull Guideline fbRegistryButtonTopGuideline,
      @NonNull Guideline goToEmailButtonTopGuideline, @NonNull Button nextStepButton,
      @NonNull TextView otherWayInfoTextView, @NonNull View otherWayLeftDivideLineView,
      @NonNull View otherWayRightDivideLineView,
      @NonNull TextView passwordAgainErrorInfoTextView,
      @NonNull TextView passwordAgainInputInfoTextView,
      @NonNull TextView passwordErrorInfoTextView, @NonNull TextView passwordInputInfoTextView,
      @NonNull TextView privacyLicenseTextTextView, @NonNull TextView privacySecviceStartTextView,
      @NonNull Guideline privacyTopGuideline, @NonNull Guideline registryFullLeftGuideline,
      @NonNull Guideline registryFullRightGuideline,
      @NonNull EditText registryPasswordAgainEditText,
      @NonNull EditText registryPasswordEditText,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull TextView serviceLicenseTextTextView, @NonNull TextView servicePrivacyAndTextView,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude) {
    this.rootLayout = rootLayout;
    this.cellphonePasswordAgainEditTextTopGuideline = cellphonePasswordAgainEditTextTopGuideline;
    this.cellphonePasswordEditTextTopGuideline = cellphonePasswordEditTextTopGuideline;
    this.divideLineTopGuideline = divideLineTopGuideline;
    this.fbIconImageView = fbIconImageView;
    this.fbRegistryButton = fbRegistryButton;
    this.fbRegistryButtonTextTextView = fbRegistryButtonTextTextView;
    this.fbRegistryButtonTopGuideline = fbRegistryButtonTopGuideline;
    this.goToEmailButtonTopGuideline = goToEmailButtonTopGuideline;
    this.nextStepButton = nextStepButton;
    this.otherWayInfoTextView = otherWayInfoTextView;
    this.otherWayLeftDivideLineView = otherWayLeftDivideLineView;
    this.otherWayRightDivideLineView = otherWayRightDivideLineView;
    this.passwordAgainErrorInfoTextView = passwordAgainErrorInfoTextView;
    this.passwordAgainInputInfoTextView = passwordAgainInputInfoTextView;
    this.passwordErrorInfoTextView = passwordErrorInfoTextView;
    this.passwordInputInfoTextView = passwordInputInfoTextView;
    this.privacyLicenseTextTextView = privacyLicenseTextTextView;
    this.privacySecviceStartTextView = privacySecviceStartTextView;
    this.privacyTopGuideline = privacyTopGuideline;
    this.registryFullLeftGuideline = registryFullLeftGuideline;
    this.registryFullRightGuideline = registryFullRightGuideline;
    this.registryPasswordAgainEditText = registryPasswordAgainEditText;
    this.registryPasswordEditText = registryPasswordEditText;
    this.sendRequestButtonTopGuideline = sendRequestButtonTopGuideline;
    this.serviceLicenseTextTextView = serviceLicenseTextTextView;
    this.servicePrivacyAndTextView = servicePrivacyAndTextView;
    this.toolbarInclude = toolbarInclude;
  }

  /**
   * Returns the very view that was passed to bind or inflated, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Requires view to be the ConstraintLayout root of this layout, with every listed ID somewhere
   * beneath it; the lookups never match the root itself.
   */
  @NonNull
  public static VisitBindLayoutRegistryBinding bind(@NonNull View view) {
    int id;
    // Each failed check breaks out of this block to the throw after it, leaving id at the ID that
    // failed. The lookups run in field order, so the earliest missing one is reported. For
    // example, if both cellphone guidelines are found but divideLine_top_guideline is not, id
    // stays R.id.divideLine_top_guideline and the remaining twenty-four lookups are skipped.
    missingId: {
      id = R.id.cellphone_password_again_editText_top_guideline;
      Guideline cellphonePasswordAgainEditTextTopGuideline = ViewBindings.findChildViewById(view, id);
      if (cellphonePasswordAgainEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.cellphone_password_editText_top_guideline;
      Guideline cellphonePasswordEditTextTopGuideline = ViewBindings.findChildViewById(view, id);
      if (cellphonePasswordEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.divideLine_top_guideline;
      Guideline divideLineTopGuideline = ViewBindings.findChildViewById(view, id);
      if (divideLineTopGuideline == null) {
        break missingId;
      }

      id = R.id.fb_icon_imageView;
      ImageView fbIconImageView = ViewBindings.findChildViewById(view, id);
      if (fbIconImageView == null) {
        break missingId;
      }

      id = R.id.fb_registry_button;
      Button fbRegistryButton = ViewBindings.findChildViewById(view, id);
      if (fbRegistryButton == null) {
        break missingId;
      }

      id = R.id.fb_registry_button_text_textView;
      TextView fbRegistryButtonTextTextView = ViewBindings.findChildViewById(view, id);
      if (fbRegistryButtonTextTextView == null) {
        break missingId;
      }

      id = R.id.fb_registry_button_top_guideline;
      Guideline fbRegistryButtonTopGuideline = ViewBindings.findChildViewById(view, id);
      if (fbRegistryButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.goTo_email_button_top_guideline;
      Guideline goToEmailButtonTopGuideline = ViewBindings.findChildViewById(view, id);
      if (goToEmailButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.next_step_button;
      Button nextStepButton = ViewBindings.findChildViewById(view, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.other_way_info_textView;
      TextView otherWayInfoTextView = ViewBindings.findChildViewById(view, id);
      if (otherWayInfoTextView == null) {
        break missingId;
      }

      id = R.id.other_way_left_divideLine_view;
      View otherWayLeftDivideLineView = ViewBindings.findChildViewById(view, id);
      if (otherWayLeftDivideLineView == null) {
        break missingId;
      }

      id = R.id.other_way_right_divideLine_view;
      View otherWayRightDivideLineView = ViewBindings.findChildViewById(view, id);
      if (otherWayRightDivideLineView == null) {
        break missingId;
      }

      id = R.id.password_again_error_info_textView;
      TextView passwordAgainErrorInfoTextView = ViewBindings.findChildViewById(view, id);
      if (passwordAgainErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_again_input_info_textView;
      TextView passwordAgainInputInfoTextView = ViewBindings.findChildViewById(view, id);
      if (passwordAgainInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_error_info_textView;
      TextView passwordErrorInfoTextView = ViewBindings.findChildViewById(view, id);
      if (passwordErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_input_info_textView;
      TextView passwordInputInfoTextView = ViewBindings.findChildViewById(view, id);
      if (passwordInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.privacy_license_text_textView;
      TextView privacyLicenseTextTextView = ViewBindings.findChildViewById(view, id);
      if (privacyLicenseTextTextView == null) {
        break missingId;
      }

      id = R.id.privacy_secvice_start_textView;
      TextView privacySecviceStartTextView = ViewBindings.findChildViewById(view, id);
      if (privacySecviceStartTextView == null) {
        break missingId;
      }

      id = R.id.privacy_top_guideline;
      Guideline privacyTopGuideline = ViewBindings.findChildViewById(view, id);
      if (privacyTopGuideline == null) {
        break missingId;
      }

      id = R.id.registry_full_left_guideline;
      Guideline registryFullLeftGuideline = ViewBindings.findChildViewById(view, id);
      if (registryFullLeftGuideline == null) {
        break missingId;
      }

      id = R.id.registry_full_right_guideline;
      Guideline registryFullRightGuideline = ViewBindings.findChildViewById(view, id);
      if (registryFullRightGuideline == null) {
        break missingId;
      }

      id = R.id.registry_password_again_editText;
      EditText registryPasswordAgainEditText = ViewBindings.findChildViewById(view, id);
      if (registryPasswordAgainEditText == null) {
        break missingId;
      }

      id = R.id.registry_password_editText;
      EditText registryPasswordEditText = ViewBindings.findChildViewById(view, id);
      if (registryPasswordEditText == null) {
        break missingId;
      }

      id = R.id.send_request_button_top_guideline;
      Guideline sendRequestButtonTopGuideline = ViewBindings.findChildViewById(view, id);
      if (sendRequestButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.service_license_text_textView;
      TextView serviceLicenseTextTextView = ViewBindings.findChildViewById(view, id);
      if (serviceLicenseTextTextView == null) {
        break missingId;
      }

      id = R.id.service_privacy_and_textView;
      TextView servicePrivacyAndTextView = ViewBindings.findChildViewById(view, id);
      if (servicePrivacyAndTextView == null) {
        break missingId;
      }

      // The include is found as a plain View and bound separately, so the two failures show up at
      // different points: a missing include breaks here, and a missing child inside it throws from
      // the nested bind.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(view, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // If this nested bind throws, its message names the toolbar's inner ID, not toolbar_include,
      // and the outer throw below is never reached.
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      // The argument order must match the constructor's parameter order exactly; many parameters
      // share a type, so a swap would still compile while binding fields to the wrong views.
      return new VisitBindLayoutRegistryBinding((ConstraintLayout) view,
          cellphonePasswordAgainEditTextTopGuideline, cellphonePasswordEditTextTopGuideline,
          divideLineTopGuideline, fbIconImageView, fbRegistryButton, fbRegistryButtonTextTextView,
          fbRegistryButtonTopGuideline, goToEmailButtonTopGuideline, nextStepButton,
          otherWayInfoTextView, otherWayLeftDivideLineView, otherWayRightDivideLineView,
          passwordAgainErrorInfoTextView, passwordAgainInputInfoTextView, passwordErrorInfoTextView,
          passwordInputInfoTextView, privacyLicenseTextTextView, privacySecviceStartTextView,
          privacyTopGuideline, registryFullLeftGuideline, registryFullRightGuideline,
          registryPasswordAgainEditText, registryPasswordEditText, sendRequestButtonTopGuideline,
          serviceLicenseTextTextView, servicePrivacyAndTextView, binding_toolbarInclude);
    }
    // The numeric id is turned into its package:type/entry resource name so the message is
    // readable, for example ending in id/next_step_button when that lookup failed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VisitBindLayoutRegistryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindLayoutRegistryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that attachment happens only through the explicit
    // addView below; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.visit_bind_layout_registry, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if bind throws, the view stays added to parent.
    return bind(root);
  }
}
