/*
 * Binds the fragment_five_detail layout: twenty-four named child views plus the root, each held in
 * a public final field. inflate builds the tree and then calls bind. bind walks the ids in a fixed
 * order and either returns a fully populated binding or throws naming the first id it could not
 * find. There is no partial binding, so code using these fields can rely on none of them being
 * null.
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
import com.privovio.androidflowbii.view.singlestock.fivedetail.BidAskBarView;

public final class FragmentFiveDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView askRecyclerView;

  /**
   * An app-defined view class, unlike the platform and AndroidX widgets beside it. The assignment
   * in bind casts to this type, so a view of another class under this id fails with
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final BidAskBarView bidAskBarView;

  @NonNull
  public final RecyclerView bidRecyclerView;

  @NonNull
  public final TextView buyEntrustPriceTitleTextView;

  @NonNull
  public final TextView buyEntrustVolumeTextView;

  @NonNull
  public final TextView buyPriceTextView;

  @NonNull
  public final TextView dealAmountTextView;

  @NonNull
  public final TextView dealInfoTitleTextView;

  @NonNull
  public final TextView dealPriceTextView;

  @NonNull
  public final RecyclerView dealRecyclerView;

  @NonNull
  public final ImageView expandImageView;

  /**
   * Both this and titleConstraintLayout are bound as plain ConstraintLayout references. They are
   * separate from the root, which is also a ConstraintLayout but is kept in rootView.
   */
  @NonNull
  public final ConstraintLayout fiveConstraintLayout;

  /**
   * The three guidelines are looked up like any other child and must exist in the layout even if
   * no caller reads them; removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline middleGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final TextView sellEntrustPriceTitleTextView;

  @NonNull
  public final TextView sellEntrustVolumeTextView;

  @NonNull
  public final TextView sellPriceTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  @NonNull
  public final TextView totalAskVolumeTextView;

  @NonNull
  public final TextView totalAskVolumeTitleTextView;

  @NonNull
  public final TextView totalBidVolumeTextView;

  @NonNull
  public final TextView totalBidVolumeTitleTextView;

  /**
   * Takes the root first and then the twenty-four children in the same order bind checks them, so
   * a new view must be added consistently to the fields, this parameter list, the assignments and
   * the call in bind.
   */
  private FragmentFiveDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView askRecyclerView, @NonNull BidAskBarView bidAskBarView,
      @NonNull RecyclerView bidRecyclerView, @NonNull TextView buyEntrustPriceTitleTextView,
      @NonNull TextView buyEntrustVolumeTextView, @NonNull TextView buyPriceTextView,
      @NonNull TextView dealAmountTextView, @NonNull TextView dealInfoTitleTextView,
      @NonNull TextView dealPriceTextView, @NonNull RecyclerView dealRecyclerView,
      @NonNull ImageView expandImageView, @NonNull ConstraintLayout fiveConstraintLayout,
      @NonNull Guideline leftGuideLine, @NonNull Guideline middleGuideLine,
      @NonNull Guideline rightGuideLine, @NonNull TextView sellEntrustPriceTitleTextView,
      @NonNull TextView sellEntrustVolumeTextView, @NonNull TextView sellPriceTextView,
      @NonNull TextView timeTextView, @NonNull ConstraintLayout titleConstraintLayout,
      @NonNull TextView totalAskVolumeTextView, @NonNull TextView totalAskVolumeTitleTextView,
      @NonNull TextView totalBidVolumeTextView, @NonNull TextView totalBidVolumeTitleTextView) {
    this.rootView = rootView;
    this.askRecyclerView = askRecyclerView;
    this.bidAskBarView = bidAskBarView;
    this.bidRecyclerView = bidRecyclerView;
    this.buyEntrustPriceTitleTextView = buyEntrustPriceTitleTextView;
    this.buyEntrustVolumeTextView = buyEntrustVolumeTextView;
    this.buyPriceTextView = buyPriceTextView;
    this.dealAmountTextView = dealAmountTextView;
    this.dealInfoTitleTextView = dealInfoTitleTextView;
    this.dealPriceTextView = dealPriceTextView;
    this.dealRecyclerView = dealRecyclerView;
    this.expandImageView = expandImageView;
    this.fiveConstraintLayout = fiveConstraintLayout;
    this.leftGuideLine = leftGuideLine;
    this.middleGuideLine = middleGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.sellEntrustPriceTitleTextView = sellEntrustPriceTitleTextView;
    this.sellEntrustVolumeTextView = sellEntrustVolumeTextView;
    this.sellPriceTextView = sellPriceTextView;
    this.timeTextView = timeTextView;
    this.titleConstraintLayout = titleConstraintLayout;
    this.totalAskVolumeTextView = totalAskVolumeTextView;
    this.totalAskVolumeTitleTextView = totalAskVolumeTitleTextView;
    this.totalBidVolumeTextView = totalBidVolumeTextView;
    this.totalBidVolumeTitleTextView = totalBidVolumeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent and no attach, which leaves the root without
    // layout parameters until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added below instead,
    // which requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_five_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the root has already been
    // attached to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentFiveDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every missing view. Breaking out skips the
    // constructor call and falls through to the error path with id still set to the failed lookup.
    missingId: {
      // findChildViewById searches the views under rootView rather than rootView itself, so ids
      // inside five_constraintLayout and title_constraintLayout are found as well.
      id = R.id.ask_recyclerView;
      RecyclerView askRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (askRecyclerView == null) {
        break missingId;
      }

      // The same generic lookup serves every type. The variable's declared type decides the cast,
      // so nothing else needs changing when a view's class changes, as long as the layout agrees.
      id = R.id.bidAskBarView;
      BidAskBarView bidAskBarView = ViewBindings.findChildViewById(rootView, id);
      if (bidAskBarView == null) {
        break missingId;
      }

      id = R.id.bid_recyclerView;
      RecyclerView bidRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bidRecyclerView == null) {
        break missingId;
      }

      id = R.id.buy_entrust_price_title_textView;
      TextView buyEntrustPriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyEntrustPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.buy_entrust_volume_textView;
      TextView buyEntrustVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyEntrustVolumeTextView == null) {
        break missingId;
      }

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

      id = R.id.deal_info_title_textView;
      TextView dealInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dealInfoTitleTextView == null) {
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

      id = R.id.expand_imageView;
      ImageView expandImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandImageView == null) {
        break missingId;
      }

      // The nested ConstraintLayout ids are checked in sequence with the leaf views. If a
      // container is missing, its own id is reported even when its children are missing too,
      // because it is checked first.
      id = R.id.five_constraintLayout;
      ConstraintLayout fiveConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fiveConstraintLayout == null) {
        break missingId;
      }

      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.middle_guideLine;
      Guideline middleGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.sell_entrust_price_title_textView;
      TextView sellEntrustPriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellEntrustPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.sell_entrust_volume_textView;
      TextView sellEntrustVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellEntrustVolumeTextView == null) {
        break missingId;
      }

      id = R.id.sell_price_textView;
      TextView sellPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellPriceTextView == null) {
        break missingId;
      }

      // With all twenty-four present, control reaches the constructor. If, say, both
      // ask_recyclerView and time_textView are absent, only ask_recyclerView is reported, because
      // it is checked first.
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

      id = R.id.total_ask_volume_textView;
      TextView totalAskVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalAskVolumeTextView == null) {
        break missingId;
      }

      id = R.id.total_ask_volume_title_textView;
      TextView totalAskVolumeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalAskVolumeTitleTextView == null) {
        break missingId;
      }

      id = R.id.total_bid_volume_textView;
      TextView totalBidVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalBidVolumeTextView == null) {
        break missingId;
      }

      id = R.id.total_bid_volume_title_textView;
      TextView totalBidVolumeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalBidVolumeTitleTextView == null) {
        break missingId;
      }

      // The root cast is unchecked until run time: a layout whose outermost element is not a
      // ConstraintLayout throws ClassCastException here, after every child lookup has already
      // succeeded.
      return new FragmentFiveDetailBinding((ConstraintLayout) rootView, askRecyclerView,
          bidAskBarView, bidRecyclerView, buyEntrustPriceTitleTextView, buyEntrustVolumeTextView,
          buyPriceTextView, dealAmountTextView, dealInfoTitleTextView, dealPriceTextView,
          dealRecyclerView, expandImageView, fiveConstraintLayout, leftGuideLine, middleGuideLine,
          rightGuideLine, sellEntrustPriceTitleTextView, sellEntrustVolumeTextView,
          sellPriceTextView, timeTextView, titleConstraintLayout, totalAskVolumeTextView,
          totalAskVolumeTitleTextView, totalBidVolumeTextView, totalBidVolumeTitleTextView);
    }
    // Resolves the numeric id to its package:id/entry form for the message. The exception type is
    // NullPointerException, so callers catching missing views must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
