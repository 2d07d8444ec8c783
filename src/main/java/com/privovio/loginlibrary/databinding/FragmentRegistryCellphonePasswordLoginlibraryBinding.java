/*
 * Inflates and binds the password step of a cellphone registration screen, exposing each view it
 * finds by id as a final public field so callers avoid repeated lookups. Either inflate method
 * loads the layout resource and hands its root to bind, which resolves each required child by id,
 * wraps the included toolbar in its own binding and builds the instance through the private
 * constructor. A missing id stops binding with an exception that names the resource. The object
 * holds only references and keeps no other state after construction.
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

/**
 * Instances exist only through bind, directly or via inflate, because the constructor is private;
 * every field is non-null once built.
 */
public final class FragmentRegistryCellphonePasswordLoginlibraryBinding implements ViewBinding {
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

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than looking up a
   * child.
   */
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
   * Holds a nested binding for the included toolbar layout, not the raw included view, so its own
   * views are reached through this field.
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  /**
   * Only bind calls this, and it passes arguments that bind has already null-checked; the
   * constructor stores them without further checks.
   */
  private FragmentRegistryCellphonePasswordLoginlibraryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline cellphonePasswordAgainEditTextTopGuideline,
      @NonNull Guideline cellphonePasswordEditTextTopGuideline, @NonNull Button nextStepButton,
      @NonNull TextView passwordAgainErrorInfoTextView,
      @NonNull TextView passwordAgainInputInfoTextView, @NonNull TextView passwordErrorInfoTextView,
      @NonNull TextView passwordInputInfoTextView,
      @NonNull ConstraintLayout registryCellphoneFullConstraintLayout,
      @NonNull Guideline registryFullLeftGuideline, @NonNull Guideline registryFullRightGuideline,
      @NonNull EditText registryPasswordAgainEditText, @NonNull EditText registryPasswordEditText,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude) {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout that the inflate or bind call received, which is the view
    // a caller adds to the screen.
    return rootView;
  }

  @NonNull
  public static FragmentRegistryCellphonePasswordLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistryCellphonePasswordLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. A non-null
    // parent still supplies layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_registry_cellphone_password_loginlibrary, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding may throw if the inflated layout lacks any expected id, so the root could already be
    // attached to parent when the exception leaves this method.
    return bind(root);
  }

  /**
   * The given root must be a ConstraintLayout holding every listed id somewhere beneath it. Each
   * success path returns inside the labeled block, so the code after the block runs only when a
   * lookup failed.
   */
  @NonNull
  public static FragmentRegistryCellphonePasswordLoginlibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break from any check leaves id set to the lookup that failed. Lookups run in a fixed
    // order, so with several ids absent, the first one checked is reported.
    missingId: {
      id = R.id.cellphone_password_again_editText_top_guideline;
      Guideline cellphonePasswordAgainEditTextTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (cellphonePasswordAgainEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.cellphone_password_editText_top_guideline;
      Guideline cellphonePasswordEditTextTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (cellphonePasswordEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.next_step_button;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.password_again_error_info_textView;
      TextView passwordAgainErrorInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_again_input_info_textView;
      TextView passwordAgainInputInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_error_info_textView;
      TextView passwordErrorInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_input_info_textView;
      TextView passwordInputInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputInfoTextView == null) {
        break missingId;
      }

      // No id is set for this step because no lookup happens. A root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view exception.
      ConstraintLayout registryCellphoneFullConstraintLayout = (ConstraintLayout) rootView;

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

      id = R.id.registry_password_again_editText;
      EditText registryPasswordAgainEditText = ViewBindings.findChildViewById(rootView, id);
      if (registryPasswordAgainEditText == null) {
        break missingId;
      }

      id = R.id.registry_password_editText;
      EditText registryPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (registryPasswordEditText == null) {
        break missingId;
      }

      id = R.id.send_request_button_top_guideline;
      Guideline sendRequestButtonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // The include is fetched as a plain View because only its nested binding needs the concrete
      // type.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The nested bind repeats the same checks on the toolbar's own children and can throw its
      // own missing-view exception. That happens after every outer lookup has already succeeded.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      return new FragmentRegistryCellphonePasswordLoginlibraryBinding((ConstraintLayout) rootView,
          cellphonePasswordAgainEditTextTopGuideline, cellphonePasswordEditTextTopGuideline,
          nextStepButton, passwordAgainErrorInfoTextView, passwordAgainInputInfoTextView,
          passwordErrorInfoTextView, passwordInputInfoTextView,
          registryCellphoneFullConstraintLayout, registryFullLeftGuideline,
          registryFullRightGuideline, registryPasswordAgainEditText, registryPasswordEditText,
          sendRequestButtonTopGuideline, binding_toolbarInclude);
    }
    // getResourceName returns the full package:type/entry form, so the message tells which
    // resource package the missing id came from.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
