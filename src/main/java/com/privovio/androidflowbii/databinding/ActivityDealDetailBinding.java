/*
 * Holds typed references to the views of the activity_deal_detail layout, so callers reach them
 * without repeated id lookups. Callers get an instance through inflate, which inflates the layout
 * and hands its root to bind, or they call bind directly on a root that is already inflated. bind
 * looks up each required child by id in a fixed order and constructs the binding only once every
 * lookup has succeeded. The first missing view aborts with an exception naming its id. Every view
 * field is final and set once in the private constructor, so a binding never changes which views
 * it points at.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ActivityDealDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below refers to the view under rootView with the matching id, and bind
   * guarantees that none of them is null when the constructor runs.
   */
  @NonNull
  public final TextView buyPriceTextView;

  @NonNull
  public final TextView dealAmountTextView;

  @NonNull
  public final TextView dealPriceTextView;

  @NonNull
  public final RecyclerView dealRecyclerView;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final ConstraintLayout mainToolbarConstraintLayout;

  @NonNull
  public final ConstraintLayout nextConstraintLayout;

  @NonNull
  public final ConstraintLayout previousConstraintLayout;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final TextView sellPriceTextView;

  @NonNull
  public final ImageView singleStockArrowImageView;

  @NonNull
  public final Guideline singleStockMiddleGuideline;

  @NonNull
  public final TextView singleStockPriceTextView;

  @NonNull
  public final TextView singleStockRateTextView;

  @NonNull
  public final Guideline singleStockRightGuideline;

  @NonNull
  public final Guideline singleStockTopLeftGuideline;

  @NonNull
  public final TextView singleStockTypeTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final RecyclerView topRightInfoRecyclerView;

  @NonNull
  public final ConstraintLayout upperInfoConstraintLayout;

  /**
   * Private, so instances come only from bind, which has already null-checked every view. The
   * constructor just stores the references and does no checking of its own.
   */
  private ActivityDealDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyPriceTextView, @NonNull TextView dealAmountTextView,
      @NonNull TextView dealPriceTextView, @NonNull RecyclerView dealRecyclerView,
      @NonNull Guideline leftGuideLine, @NonNull ImageView leftImageView,
      @NonNull ConstraintLayout mainToolbarConstraintLayout,
      @NonNull ConstraintLayout nextConstraintLayout,
      @NonNull ConstraintLayout previousConstraintLayout, @NonNull Guideline rightGuideLine,
      @NonNull TextView sellPriceTextView, @NonNull ImageView singleStockArrowImageView,
      @NonNull Guideline singleStockMiddleGuideline, @NonNull TextView singleStockPriceTextView,
      @NonNull TextView singleStockRateTextView, @NonNull Guideline singleStockRightGuideline,
      @NonNull Guideline singleStockTopLeftGuideline, @NonNull TextView singleStockTypeTextView,
      @NonNull TextView timeTextView, @NonNull ConstraintLayout titleConstraintLayout,
      @NonNull TextView toolbarTitleTextView, @NonNull RecyclerView topRightInfoRecyclerView,
      @NonNull ConstraintLayout upperInfoConstraintLayout) {
    this.rootView = rootView;
    this.buyPriceTextView = buyPriceTextView;
    this.dealAmountTextView = dealAmountTextView;
    this.dealPriceTextView = dealPriceTextView;
    this.dealRecyclerView = dealRecyclerView;
    this.leftGuideLine = leftGuideLine;
    this.leftImageView = leftImageView;
    this.mainToolbarConstraintLayout = mainToolbarConstraintLayout;
    this.nextConstraintLayout = nextConstraintLayout;
    this.previousConstraintLayout = previousConstraintLayout;
    this.rightGuideLine = rightGuideLine;
    this.sellPriceTextView = sellPriceTextView;
    this.singleStockArrowImageView = singleStockArrowImageView;
    this.singleStockMiddleGuideline = singleStockMiddleGuideline;
    this.singleStockPriceTextView = singleStockPriceTextView;
    this.singleStockRateTextView = singleStockRateTextView;
    this.singleStockRightGuideline = singleStockRightGuideline;
    this.singleStockTopLeftGuideline = singleStockTopLeftGuideline;
    this.singleStockTypeTextView = singleStockTypeTextView;
    this.timeTextView = timeTextView;
    this.titleConstraintLayout = titleConstraintLayout;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.topRightInfoRecyclerView = topRightInfoRecyclerView;
    this.upperInfoConstraintLayout = upperInfoConstraintLayout;
  }

  /**
   * Returns the root passed to bind, the same instance for the whole life of the binding; through
   * the ViewBinding interface this exposes the whole layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so no layout params come from a parent and the result is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityDealDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent still lets it build layout params for
    // the root from that container, and attaching is done below only on request.
    View root = inflater.inflate(R.layout.activity_deal_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown while the
    // root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDealDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block is a single failure exit: every null check breaks out to the error path
    // after it, and the return inside runs only if all lookups succeed.
    missingId: {
      // The lookups run in this order, which decides which id is reported when several are
      // missing. If both deal_recyclerView and time_textView are absent, id still holds
      // deal_recyclerView at the break, and only that name appears in the message.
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

      id = R.id.deal_recyclerView;
      RecyclerView dealRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dealRecyclerView == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child and are required too, so removing one from
      // the layout makes bind fail.
      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.left_imageView;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.main_toolbar_constraintLayout;
      ConstraintLayout mainToolbarConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.next_constraintLayout;
      ConstraintLayout nextConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextConstraintLayout == null) {
        break missingId;
      }

      id = R.id.previous_constraintLayout;
      ConstraintLayout previousConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousConstraintLayout == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.sell_price_textView;
      TextView sellPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellPriceTextView == null) {
        break missingId;
      }

      id = R.id.single_stock_arrow_imageView;
      ImageView singleStockArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (singleStockArrowImageView == null) {
        break missingId;
      }

      id = R.id.single_stock_middle_guideline;
      Guideline singleStockMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (singleStockMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.single_stock_price_textView;
      TextView singleStockPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleStockPriceTextView == null) {
        break missingId;
      }

      id = R.id.single_stock_rate_textView;
      TextView singleStockRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleStockRateTextView == null) {
        break missingId;
      }

      id = R.id.single_stock_right_guideline;
      Guideline singleStockRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (singleStockRightGuideline == null) {
        break missingId;
      }

      id = R.id.single_stock_top_left_guideline;
      Guideline singleStockTopLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (singleStockTopLeftGuideline == null) {
        break missingId;
      }

      id = R.id.single_stock_type_textView;
      TextView singleStockTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleStockTypeTextView == null) {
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

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.top_right_info_recyclerView;
      RecyclerView topRightInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRightInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.upper_info_constraintLayout;
      ConstraintLayout upperInfoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperInfoConstraintLayout == null) {
        break missingId;
      }

      // The cast succeeds only when rootView is a ConstraintLayout. Any other root type throws a
      // ClassCastException here, after all the children were found.
      return new ActivityDealDetailBinding((ConstraintLayout) rootView, buyPriceTextView,
          dealAmountTextView, dealPriceTextView, dealRecyclerView, leftGuideLine, leftImageView,
          mainToolbarConstraintLayout, nextConstraintLayout, previousConstraintLayout,
          rightGuideLine, sellPriceTextView, singleStockArrowImageView, singleStockMiddleGuideline,
          singleStockPriceTextView, singleStockRateTextView, singleStockRightGuideline,
          singleStockTopLeftGuideline, singleStockTypeTextView, timeTextView,
          titleConstraintLayout, toolbarTitleTextView, topRightInfoRecyclerView,
          upperInfoConstraintLayout);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // turns that numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned, and any views found before the missing one are dropped.
    // Callers get an unchecked exception at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
