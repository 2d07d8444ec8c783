/*
 * Binds the five-entrust row layout, whose root ConstraintLayout holds buy, price and sell text
 * views. inflate builds the tree and hands it to bind. bind finds the three views by id in buy,
 * price, sell order and either returns a binding holding them or throws, naming the first id not
 * found.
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

public final class ViewHolderFiveEntrustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView sellTextView;

  private ViewHolderFiveEntrustBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyTextView, @NonNull TextView priceTextView,
      @NonNull TextView sellTextView) {
    this.rootView = rootView;
    this.buyTextView = buyTextView;
    this.priceTextView = priceTextView;
    this.sellTextView = sellTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFiveEntrustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFiveEntrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attaching is left to addView below. This
    // way the view handed to bind is the inflated row, not the parent. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_five_entrust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFiveEntrustBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still holds the id that failed. For
    // example, if sell_textView is absent, the first two lookups succeed and the message names
    // sell_textView.
    missingId: {
      id = R.id.buy_textView;
      TextView buyTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyTextView == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.sell_textView;
      TextView sellTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellTextView == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ViewHolderFiveEntrustBinding((ConstraintLayout) rootView, buyTextView, priceTextView,
          sellTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
