/*
 * Holds typed references to the root ConstraintLayout and three child views of the view_holder_ma
 * layout: a data TextView, an ImageView and a type TextView. Both inflate overloads end in bind,
 * and bind can also be called on a view that is already inflated. bind checks every child before
 * building the object, so the private constructor is only reached with non-null views.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ViewHolderMaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dataTextView;

  @NonNull
  public final ImageView maImageView;

  @NonNull
  public final TextView maTypeTextView;

  private ViewHolderMaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dataTextView,
      @NonNull ImageView maImageView, @NonNull TextView maTypeTextView) {
    this.rootView = rootView;
    this.dataTextView = dataTextView;
    this.maImageView = maImageView;
    this.maTypeTextView = maTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so there is nothing to build the root's layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent only supplies layout params, and addView does
    // the attaching, so passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_holder_ma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // Lookups run in field order and stop at the first absent view. For example, if data_textView
    // is found but ma_imageView is not, the break leaves id at R.id.ma_imageView and the exception
    // names that id.
    missingId: {
      id = R.id.data_textView;
      TextView dataTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataTextView == null) {
        break missingId;
      }

      id = R.id.ma_imageView;
      ImageView maImageView = ViewBindings.findChildViewById(rootView, id);
      if (maImageView == null) {
        break missingId;
      }

      id = R.id.ma_type_textView;
      TextView maTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (maTypeTextView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewHolderMaBinding((ConstraintLayout) rootView, dataTextView, maImageView,
          maTypeTextView);
    }
    // Reached only through a break. The resource name makes the exception text readable instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
