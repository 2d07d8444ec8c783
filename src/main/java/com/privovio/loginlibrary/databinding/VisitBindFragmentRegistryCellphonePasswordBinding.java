/*
 * Holds typed references to the views of the visit_bind_fragment_registry_cellphone_password
 * layout: a ConstraintLayout root with two password fields, their input and error text views, a
 * next-step button, layout guidelines and an included toolbar. Callers either inflate the layout
 * through one of the inflate methods or pass an already inflated root to bind. Both paths end in
 * bind, which looks up each required view by id and throws a NullPointerException naming the first
 * id it cannot find. Every field is final, and bind only builds the object once each looked-up
 * view is non-null, so a binding can be kept and read for as long as its root view is in use.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class VisitBindFragmentRegistryCellphonePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object here and as
   * registryCellphoneFullConstraintLayout, so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline cellphonePasswordAgainEditTextTopGuideline;

  @NonNull
  public final Guideline cellphonePasswordEditTextTopGuideline;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final TextView passwordAgainErrorInfoTextView;

  @NonNull
  public final TextView passwordAgainInputInfoTextView;

  @NonNull
  public final TextView passwordErrorInfoTextView;

  @NonNull
  public final TextView passwordInputInfoTextView;

  @NonNull
  public final ConstraintLayout registryCellphoneFullConstraintLayout;

  @NonNull
  public final Guideline registryFullLeftGuideline;

  @NonNull
  public final Guideline registryFullRightGuideline;

  @NonNull
  public final EditText registryPasswordAgainEditText;

  @NonNull
  public final EditText registryPasswordEditText;

  @NonNull
  public final Guideline sendRequestButtonTopGuideline;

  /**
   * This is a nested binding for the included toolbar layout rather than a plain View, so the
   * toolbar's own views are reached through it.
   */
  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up view for
   * null.
   */
  private VisitBindFragmentRegistryCellphonePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline cellphonePasswordAgainEditTextTopGuideline,
      @NonNull Guideline cellphonePasswordEditTextTopGuideline, @NonNull Button nextStepButton,
      @NonNull TextView passwordAgainErrorInfoTextView,
      @NonNull TextView passwordAgainInputInfoTextView, @NonNull TextView passwordErrorInfoTextView,
      @NonNull TextView passwordInputInfoTextView,
      @NonNull ConstraintLayout registryCellphoneFullConstraintLayout,
      @NonNull Guideline registryFullLeftGuideline, @NonNull Guideline registryFullRightGuideline,
      @NonNull EditText registryPasswordAgainEditText, @NonNull EditText registryPasswordEditText,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.cellphonePasswordAgainEditTextTopGuideline = cellphonePasswordAgainEditTextTopGuideline;
    this.cellphonePasswordEditTextTopGuideline = cellphonePasswordEditTextTopGuideline;
    this.nextStepButton = nextStepButton;
    this.passwordAgainErrorInfoTextView = passwordAgainErrorInfoTextView;
    this.passwordAgainInputInfoTextView = passwordAgainInputInfoTextView;
    this.passwordErrorInfoTextView = passwordErrorInfoTextView;
    this.passwordInputInfoTextView = passwordInputInfoTextView;
    this.registryCellphoneFullConstraintLayout = registryCellphoneFullConstraintLayout;
    this.registryFullLeftGuideline = registryFullLeftGuideline;
    this.registryFullRightGuideline = registryFullRightGuideline;
    this.registryPasswordAgainEditText = registryPasswordAgainEditText;
    this.registryPasswordEditText = registryPasswordEditText;
    this.sendRequestButtonTopGuideline = sendRequestButtonTopGuideline;
    this.toolbarInclude = toolbarInclude;
  }

  /**
   * Returns the root given to bind; when inflate was called without attaching, this is the view
   * the caller must add to a container itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not derived from
   * any parent until the caller adds it somewhere.
   */
  @NonNull
  public static VisitBindFragmentRegistryCellphonePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindFragmentRegistryCellphonePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always false here and is done separately below, so the inflater returns the
    // inflated layout itself rather than the parent.
    View root = inflater.inflate(R.layout.visit_bind_fragment_registry_cellphone_password, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and casts it to its declared type.
   * A view found with the wrong type fails the cast with a ClassCastException instead of reaching
   * the missing-id error.
   */
  @NonNull
  public static VisitBindFragmentRegistryCellphonePasswordBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this labeled block to the error path below; only a complete
    // set of views reaches the return inside it.
    missingId: {
      id = R.id.cellphone_password_again_editText_top_guideline;
      Guideline cellphonePasswordAgainEditTextTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (cellphonePasswordAgainEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.cellphone_password_editText_top_guideline;
      Guideline cellphonePasswordEditTextTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (cellphonePasswordEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.next_step_button;
      Button nextStepButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.password_again_error_info_textView;
      TextView passwordAgainErrorInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_again_input_info_textView;
      TextView passwordAgainInputInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_error_info_textView;
      TextView passwordErrorInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_input_info_textView;
      TextView passwordInputInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordInputInfoTextView == null) {
        break missingId;
      }

      // The root itself is used for this field, with no id lookup. A root that is not a
      // ConstraintLayout fails here with a ClassCastException, and the error path below is never
      // reached.
      ConstraintLayout registryCellphoneFullConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.registry_full_left_guideline;
      Guideline registryFullLeftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (registryFullLeftGuideline == null) {
        break missingId;
      }

      id = R.id.registry_full_right_guideline;
      Guideline registryFullRightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (registryFullRightGuideline == null) {
        break missingId;
      }

      id = R.id.registry_password_again_editText;
      EditText registryPasswordAgainEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (registryPasswordAgainEditText == null) {
        break missingId;
      }

      id = R.id.registry_password_editText;
      EditText registryPasswordEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (registryPasswordEditText == null) {
        break missingId;
      }

      id = R.id.send_request_button_top_guideline;
      Guideline sendRequestButtonTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButtonTopGuideline == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and then handed to its own binding's bind,
      // which builds the nested binding stored in toolbarInclude.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      return new VisitBindFragmentRegistryCellphonePasswordBinding((ConstraintLayout) rootView,
          cellphonePasswordAgainEditTextTopGuideline, cellphonePasswordEditTextTopGuideline,
          nextStepButton, passwordAgainErrorInfoTextView, passwordAgainInputInfoTextView,
          passwordErrorInfoTextView, passwordInputInfoTextView, registryCellphoneFullConstraintLayout,
          registryFullLeftGuideline, registryFullRightGuideline, registryPasswordAgainEditText,
          registryPasswordEditText, sendRequestButtonTopGuideline, binding_toolbarInclude);
    }
    // Example: if next_step_button is absent, the two guideline lookups succeed and the third
    // breaks out with id still set to next_step_button. The exception message then ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
