/*
 * Binds the view_holder_single_line_data layout, a ConstraintLayout root with two TextViews for a
 * title and a data value. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up data_textView, then title_textView, throwing for the first that is absent, so an
 * instance only exists when both views are present.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ViewHolderSingleLineDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dataTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewHolderSingleLineDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dataTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dataTextView = dataTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderSingleLineDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderSingleLineDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does so when asked, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_holder_single_line_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderSingleLineDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // Order matters for the error: if both TextViews are missing, only data_textView is reported,
    // because the break happens before title_textView is checked.
    missingId: {
      id = R.id.data_textView;
      TextView dataTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ViewHolderSingleLineDataBinding((ConstraintLayout) rootView, dataTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
