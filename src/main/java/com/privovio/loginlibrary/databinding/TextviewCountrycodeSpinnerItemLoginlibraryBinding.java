/*
 * Wraps the textview_countrycode_spinner_item_loginlibrary layout, a single
 * CountryCodeSpinnerTextView that is both the root and text1. Inflation passes the new view to
 * bind, which needs no id lookups. bind fails only on a null argument or on a root of another
 * type.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;
import com.privovio.loginlibrary.view.custom.CountryCodeSpinnerTextView;

public final class TextviewCountrycodeSpinnerItemLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final CountryCodeSpinnerTextView rootView;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final CountryCodeSpinnerTextView text1;

  private TextviewCountrycodeSpinnerItemLoginlibraryBinding(
      @NonNull CountryCodeSpinnerTextView rootView, @NonNull CountryCodeSpinnerTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CountryCodeSpinnerTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewCountrycodeSpinnerItemLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewCountrycodeSpinnerItemLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the branch below adds it when attachToParent is set,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.textview_countrycode_spinner_item_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewCountrycodeSpinnerItemLoginlibraryBinding bind(@NonNull View rootView) {
    // Rejects null with the message rootView before the cast, since a null cast would pass
    // silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CountryCodeSpinnerTextView text1 = (CountryCodeSpinnerTextView) rootView;

    return new TextviewCountrycodeSpinnerItemLoginlibraryBinding((CountryCodeSpinnerTextView) rootView, text1);
  }
}
