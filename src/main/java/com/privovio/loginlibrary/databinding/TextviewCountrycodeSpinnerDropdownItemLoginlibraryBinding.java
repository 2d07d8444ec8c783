/*
 * Wraps the textview_countrycode_spinner_dropdown_item_loginlibrary layout, whose root view is
 * itself a CountryCodeCheckedTextView with no children to find. bind only checks and casts the
 * root, and getRoot and text1 both refer to that same view.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;
import com.privovio.loginlibrary.view.custom.CountryCodeCheckedTextView;

public final class TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final CountryCodeCheckedTextView rootView;

  /**
   * Same object as rootView and as the value getRoot returns.
   */
  @NonNull
  public final CountryCodeCheckedTextView text1;

  private TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding(
      @NonNull CountryCodeCheckedTextView rootView, @NonNull CountryCodeCheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CountryCodeCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so without this check a null argument would produce a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    CountryCodeCheckedTextView text1 = (CountryCodeCheckedTextView) rootView;

    return new TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding((CountryCodeCheckedTextView) rootView, text1);
  }
}
