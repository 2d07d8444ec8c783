/*
 * Holds references to the views of the activity_five_entrust layout, found once when the binding
 * is created so that callers use plain fields afterwards. Either inflate overload inflates that
 * layout and passes its root to bind, and bind may also be called on a tree built elsewhere. bind
 * resolves 23 child ids one after another and constructs the binding only when every one is found;
 * otherwise it throws a NullPointerException naming the first absent id. Nothing changes after
 * construction, since all fields are final and assigned once in the private constructor.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ActivityFiveEntrustBinding implements ViewBinding {
  /**
   * The layout root, kept private and handed out through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView buyTextView;

  @NonNull
  public final RecyclerView detailRecyclerView;

  /**
   * fixedCheckBox is the only CheckBox here; its checked state lives in the view itself, since the
   * binding stores only the reference.
   */
  @NonNull
  public final CheckBox fixedCheckBox;

  /**
   * The ids left_guideLine and right_guideLine use a capital L while the singleStock guideline ids
   * use lowercase; each field must match its layout id exactly for bind to find it.
   */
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
  public final TextView priceTextView;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final TextView sellTextView;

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
  public final TextView toolbarTitleTextView;

  @NonNull
  public final RecyclerView topRightInfoRecyclerView;

  @NonNull
  public final TextView totalBuyVolumeTextView;

  @NonNull
  public final TextView totalSellVolumeTextView;

  @NonNull
  public final ConstraintLayout upperInfoConstraintLayout;

  /**
   * Private, so bind is the only way to obtain an instance; it runs only after all 23 lookups have
   * returned views, in the same order as the parameters.
   */
  private ActivityFiveEntrustBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyTextView, @NonNull RecyclerView detailRecyclerView,
      @NonNull CheckBox fixedCheckBox, @NonNull Guideline leftGuideLine,
      @NonNull ImageView leftImageView, @NonNull ConstraintLayout mainToolbarConstraintLayout,
      @NonNull ConstraintLayout nextConstraintLayout,
      @NonNull ConstraintLayout previousConstraintLayout, @NonNull TextView priceTextView,
      @NonNull Guideline rightGuideLine, @NonNull TextView sellTextView,
      @NonNull ImageView singleStockArrowImageView,
      @NonNull Guideline singleStockMiddleGuideline, @NonNull TextView singleStockPriceTextView,
      @NonNull TextView singleStockRateTextView, @NonNull Guideline singleStockRightGuideline,
      @NonNull Guideline singleStockTopLeftGuideline, @NonNull TextView singleStockTypeTextView,
      @NonNull TextView toolbarTitleTextView, @NonNull RecyclerView topRightInfoRecyclerView,
      @NonNull TextView totalBuyVolumeTextView, @NonNull TextView totalSellVolumeTextView,
      @NonNull ConstraintLayout upperInfoConstraintLayout) {
    // Plain assignments; nulls have already been ruled out by bind.
    this.rootLayout = rootView;
    this.buyTextView = buyTextView;
    this.detailRecyclerView = detailRecyclerView;
    this.fixedCheckBox = fixedCheckBox;
    this.leftGuideLine = leftGuideLine;
    this.leftImageView = leftImageView;
    this.mainToolbarConstraintLayout = mainToolbarConstraintLayout;
    this.nextConstraintLayout = nextConstraintLayout;
    this.previousConstraintLayout = previousConstraintLayout;
    this.priceTextView = priceTextView;
    this.rightGuideLine = rightGuideLine;
    this.sellTextView = sellTextView;
    this.singleStockArrowImageView = singleStockArrowImageView;
    this.singleStockMiddleGuideline = singleStockMiddleGuideline;
    this.singleStockPriceTextView = singleStockPriceTextView;
    this.singleStockRateTextView = singleStockRateTextView;
    this.singleStockRightGuideline = singleStockRightGuideline;
    this.singleStockTopLeftGuideline = singleStockTopLeftGuideline;
    this.singleStockTypeTextView = singleStockTypeTextView;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.topRightInfoRecyclerView = topRightInfoRecyclerView;
    this.totalBuyVolumeTextView = totalBuyVolumeTextView;
    this.totalSellVolumeTextView = totalSellVolumeTextView;
    this.upperInfoConstraintLayout = upperInfoConstraintLayout;
  }

  /**
   * Hands back the ConstraintLayout passed to bind, already narrowed from View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no layout params from a parent;
   * the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityFiveEntrustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityFiveEntrustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false so that inflate returns this layout's root instead of parent,
    // while a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_five_entrust, parent, false);
    // Attaching after inflation, instead of inside inflate, keeps root as the layout's root, which
    // bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind right after inflation makes a layout that lacks any required id fail at
    // creation time.
    return bind(root);
  }

  /**
   * Accepts any tree rooted in a ConstraintLayout that holds all 23 ids; a root of another type
   * throws ClassCastException at construction, but only after the lookups pass.
   */
  @NonNull
  public static ActivityFiveEntrustBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is updated before every lookup, so when a break leaves this block it names the lookup
    // that returned null; success leaves only by the return at the end.
    missingId: {
      id = R.id.buy_textView;
      // findChildViewById searches inside rootView's children and their descendants, not rootView
      // itself. The result is cast to the declared type, so a view of another class with this id
      // throws ClassCastException here.
      TextView buyTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyTextView == null) {
        break missingId;
      }

      id = R.id.detail_recyclerView;
      RecyclerView detailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailRecyclerView == null) {
        break missingId;
      }

      id = R.id.fixed_checkBox;
      CheckBox fixedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fixedCheckBox == null) {
        break missingId;
      }

      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      // left_imageView and toolbar_title_textView share their names with ids in activity_filter,
      // so they have the same R.id values, but lookup is confined to this rootView and never
      // reaches the other layout's views.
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

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.sell_textView;
      TextView sellTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellTextView == null) {
        break missingId;
      }

      // Example: if single_stock_arrow_imageView is missing, eleven lookups succeed first, id
      // becomes R.id.single_stock_arrow_imageView, this lookup returns null, and the remaining
      // eleven ids are never looked up.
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

      id = R.id.total_buy_volume_textView;
      TextView totalBuyVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalBuyVolumeTextView == null) {
        break missingId;
      }

      id = R.id.total_sell_volume_textView;
      TextView totalSellVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalSellVolumeTextView == null) {
        break missingId;
      }

      id = R.id.upper_info_constraintLayout;
      ConstraintLayout upperInfoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperInfoConstraintLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's root element is a
      // ConstraintLayout.
      return new ActivityFiveEntrustBinding((ConstraintLayout) rootView, buyTextView,
          detailRecyclerView, fixedCheckBox, leftGuideLine, leftImageView, mainToolbarConstraintLayout,
          nextConstraintLayout, previousConstraintLayout, priceTextView, rightGuideLine, sellTextView,
          singleStockArrowImageView, singleStockMiddleGuideline, singleStockPriceTextView,
          singleStockRateTextView, singleStockRightGuideline, singleStockTopLeftGuideline,
          singleStockTypeTextView, toolbarTitleTextView, topRightInfoRecyclerView,
          totalBuyVolumeTextView, totalSellVolumeTextView, upperInfoConstraintLayout);
    }
    // getResourceName expands the failed id into a name of the form package:id/entry for the
    // message, and throws Resources.NotFoundException if these resources do not define the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means no binding with a missing view is ever returned to callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
