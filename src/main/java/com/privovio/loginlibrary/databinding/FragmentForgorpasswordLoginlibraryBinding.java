/*
 * Gives typed access to the views of the forgot-password screen's layout. These include a tab bar,
 * email and cellphone input fields, a country code spinner, a send button and an included toolbar
 * header. inflate builds the view tree from the layout resource and passes its root to bind. bind
 * checks each required child in a fixed order, wraps the toolbar include in its own binding class,
 * and only then calls the private constructor. The resulting object holds nothing but final view
 * references, and a missing required view makes bind throw instead of returning.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentForgorpasswordLoginlibraryBinding implements ViewBinding {
  /**
   * The inflated root; the same object is also exposed as forgotPasswordPageConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner cellphoneCountryCodeSpinner;

  /**
   * A ConstraintLayout Group is a helper view found by ID like any other child, so the layout
   * element with this ID must be a Group for the typed lookup to succeed.
   */
  @NonNull
  public final Group cellphoneEditGroup;

  @NonNull
  public final TextView divideLineCellphoneCountryCodeDivideLineView;

  @NonNull
  public final Guideline editTextTopGuideLine;

  @NonNull
  public final AppCompatEditText forgotPasswordCellphoneEditText;

  @NonNull
  public final TextView forgotPasswordCellphoneEditTextBackgroundTextView;

  @NonNull
  public final AppCompatEditText forgotPasswordEmailEditText;

  @NonNull
  public final ConstraintLayout forgotPasswordPageConstraintLayout;

  @NonNull
  public final TabLayout forgotPasswordTabLayout;

  @NonNull
  public final Guideline infoMessageTopGuideLine;

  @NonNull
  public final TextView pageInfoTextView;

  @NonNull
  public final Button sendRequestButton;

  @NonNull
  public final Guideline sendRequestButtonTopGuideLine;

  /**
   * A nested binding for the included toolbar layout, so its children are reached through this
   * object rather than by further lookups.
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  @NonNull
  public final Guideline typingTypeTabTopGuideLine;

  /**
   * Called only from bind, after every lookup has succeeded, so none of the arguments is null.
   */
  private FragmentForgorpasswordLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner cellphoneCountryCodeSpinner,
      @NonNull Group cellphoneEditGroup,
      @NonNull TextView divideLineCellphoneCountryCodeDivideLineView,
      @NonNull Guideline editTextTopGuideLine,
      @NonNull AppCompatEditText forgotPasswordCellphoneEditText,
      @NonNull TextView forgotPasswordCellphoneEditTextBackgroundTextView,
      @NonNull AppCompatEditText forgotPasswordEmailEditText,
      @NonNull ConstraintLayout forgotPasswordPageConstraintLayout,
      @NonNull TabLayout forgotPasswordTabLayout, @NonNull Guideline infoMessageTopGuideLine,
      @NonNull TextView pageInfoTextView, @NonNull Button sendRequestButton,
      @NonNull Guideline sendRequestButtonTopGuideLine,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude,
      @NonNull Guideline typingTypeTabTopGuideLine) {
    this.rootView = rootView;
    this.cellphoneCountryCodeSpinner = cellphoneCountryCodeSpinner;
    this.cellphoneEditGroup = cellphoneEditGroup;
    this.divideLineCellphoneCountryCodeDivideLineView = divideLineCellphoneCountryCodeDivideLineView;
    this.editTextTopGuideLine = editTextTopGuideLine;
    this.forgotPasswordCellphoneEditText = forgotPasswordCellphoneEditText;
    this.forgotPasswordCellphoneEditTextBackgroundTextView = forgotPasswordCellphoneEditTextBackgroundTextView;
    this.forgotPasswordEmailEditText = forgotPasswordEmailEditText;
    this.forgotPasswordPageConstraintLayout = forgotPasswordPageConstraintLayout;
    this.forgotPasswordTabLayout = forgotPasswordTabLayout;
    this.infoMessageTopGuideLine = infoMessageTopGuideLine;
    this.pageInfoTextView = pageInfoTextView;
    this.sendRequestButton = sendRequestButton;
    this.sendRequestButtonTopGuideLine = sendRequestButtonTopGuideLine;
    this.toolbarInclude = toolbarInclude;
    this.typingTypeTabTopGuideLine = typingTypeTabTopGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgorpasswordLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly. The inflater never attaches, so parent only supplies layout parameters, and the
   * binding always wraps the inflated layout rather than the parent.
   */
  @NonNull
  public static FragmentForgorpasswordLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgorpassword_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The type of each local variable decides the cast applied to what findChildViewById returns. A
   * layout element with the right ID but a different class therefore fails here with
   * ClassCastException, not later when a field is used.
   */
  @NonNull
  public static FragmentForgorpasswordLoginlibraryBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when one fails it still holds that lookup's ID for
    // the message below.
    int id;
    // The first null result breaks out of this labelled block and skips every later lookup. For
    // example, if only pageInfo_textView is absent, the nine lookups before it and the root cast
    // succeed. The null check then breaks with id equal to R.id.pageInfo_textView, and the last
    // lookups are never made.
    missingId: {
      id = R.id.cellphone_countryCode_spinner;
      AppCompatSpinner cellphoneCountryCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneCountryCodeSpinner == null) {
        break missingId;
      }

      id = R.id.cellphone_edit_group;
      Group cellphoneEditGroup = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneEditGroup == null) {
        break missingId;
      }

      id = R.id.divideLine_cellphone_countryCodeDivideLineView;
      TextView divideLineCellphoneCountryCodeDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (divideLineCellphoneCountryCodeDivideLineView == null) {
        break missingId;
      }

      id = R.id.editText_top_guideLine;
      Guideline editTextTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (editTextTopGuideLine == null) {
        break missingId;
      }

      id = R.id.forgotPassword_cellphone_editText;
      AppCompatEditText forgotPasswordCellphoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordCellphoneEditText == null) {
        break missingId;
      }

      id = R.id.forgotPassword_cellphone_editText_background_textView;
      TextView forgotPasswordCellphoneEditTextBackgroundTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordCellphoneEditTextBackgroundTextView == null) {
        break missingId;
      }

      id = R.id.forgotPassword_email_editText;
      AppCompatEditText forgotPasswordEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordEmailEditText == null) {
        break missingId;
      }

      // The root cast sits between lookups, so it runs only after the first seven children are
      // found. A root of another type therefore throws ClassCastException here, but only if none
      // of those seven were missing.
      ConstraintLayout forgotPasswordPageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.forgotPassword_tabLayout;
      TabLayout forgotPasswordTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTabLayout == null) {
        break missingId;
      }

      id = R.id.info_message_top_guideLine;
      Guideline infoMessageTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageTopGuideLine == null) {
        break missingId;
      }

      id = R.id.pageInfo_textView;
      TextView pageInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageInfoTextView == null) {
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

      id = R.id.toolbar_include;
      // The include is looked up as a plain View and then wrapped in its own binding. That bind
      // may throw for the include's own missing children before typingType_tab_top_guideLine is
      // checked.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      id = R.id.typingType_tab_top_guideLine;
      Guideline typingTypeTabTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (typingTypeTabTopGuideLine == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already held as
      // forgotPasswordPageConstraintLayout.
      return new FragmentForgorpasswordLoginlibraryBinding((ConstraintLayout) rootView,
          cellphoneCountryCodeSpinner, cellphoneEditGroup,
          divideLineCellphoneCountryCodeDivideLineView, editTextTopGuideLine,
          forgotPasswordCellphoneEditText, forgotPasswordCellphoneEditTextBackgroundTextView,
          forgotPasswordEmailEditText, forgotPasswordPageConstraintLayout, forgotPasswordTabLayout,
          infoMessageTopGuideLine, pageInfoTextView, sendRequestButton,
          sendRequestButtonTopGuideLine, binding_toolbarInclude, typingTypeTabTopGuideLine);
    }
    // Reached only through a break. getResourceName produces a name such as
    // package:id/pageInfo_textView, which is appended to the fixed text of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
