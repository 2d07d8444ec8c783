/*
 * Inflates or wraps a layout whose root is a ConstraintLayout and keeps references to its six
 * required child views, found by id. Both inflate overloads end in bind. bind looks up each child
 * in a fixed order and either builds the binding or throws, naming the first id it could not find.
 * Every field is final, so the references stay fixed to the views found at bind time.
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

public final class ItemViewDealDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyPriceTextView;

  @NonNull
  public final TextView dealAmountTextView;

  @NonNull
  public final TextView dealPriceTextView;

  @NonNull
  public final TextView sellPriceTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  /**
   * Private, so an instance can only come from bind, after every lookup has succeeded; the root is
   * stored apart from the children.
   */
  private ItemViewDealDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyPriceTextView, @NonNull TextView dealAmountTextView,
      @NonNull TextView dealPriceTextView, @NonNull TextView sellPriceTextView,
      @NonNull TextView timeTextView, @NonNull ConstraintLayout titleConstraintLayout) {
    this.rootView = rootView;
    this.buyPriceTextView = buyPriceTextView;
    this.dealAmountTextView = dealAmountTextView;
    this.dealPriceTextView = dealPriceTextView;
    this.sellPriceTextView = sellPriceTextView;
    this.timeTextView = timeTextView;
    this.titleConstraintLayout = titleConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewDealDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewDealDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attachment
    // is always false here. Adding happens below only when asked, and a true flag with a null
    // parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_view_deal_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewDealDetailInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are absent only the first of them in this
      // sequence is reported; with buy_price_textView and time_textView both gone, the message
      // names buy_price_textView.
      id = R.id.buy_price_textView;
      TextView buyPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyPriceTextView == null) {
        break missingId;
      }

      id = R.id.deal_amount_textView;
      TextView dealAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (dealAmountTextView == null) {
        break missingId;
      }

      id = R.id.deal_price_textView;
      TextView dealPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (dealPriceTextView == null) {
        break missingId;
      }

      id = R.id.sell_price_textView;
      TextView sellPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellPriceTextView == null) {
        break missingId;
      }

      id = R.id.time_textView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.title_constraintLayout;
      ConstraintLayout titleConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleConstraintLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // even when all six children were found.
      return new ItemViewDealDetailInfoBinding((ConstraintLayout) rootView, buyPriceTextView,
          dealAmountTextView, dealPriceTextView, sellPriceTextView, timeTextView,
          titleConstraintLayout);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message, and throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
