/*
 * Binds the views of the activity_single_stock layout to typed, final fields, so callers reach
 * them without repeated id lookups. Either inflate overload inflates the layout and passes its
 * root to bind. bind can also be called on a tree that is already inflated. bind looks up
 * twenty-five children by id in a fixed order and builds the binding only when every one is found.
 * The first one missing ends the search with a NullPointerException naming that id's resource.
 * Nothing here sets adapters, tabs, fragments or listeners: the binding only holds references for
 * callers to configure.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.androidflowbii.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySingleStockBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView expandFiveEntrustImageView;

  @NonNull
  public final TextView fiveDetailTextView;

  /**
   * A ConstraintLayout Guideline is a zero-size helper view. Holding it lets callers move it at
   * runtime, for instance with setGuidelinePercent, and so shift every view constrained to it.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final ConstraintLayout mainToolbarConstraintLayout;

  /**
   * Material AppBarLayout found by id below the root. Its scrolling behaviors take effect only
   * when its parent is a CoordinatorLayout.
   */
  @NonNull
  public final AppBarLayout mediaAppBarLayout;

  /**
   * Referenced as a ConstraintLayout, so bind fails with ClassCastException if the element with
   * next_constraintLayout has another class.
   */
  @NonNull
  public final ConstraintLayout nextConstraintLayout;

  @NonNull
  public final ConstraintLayout previousConstraintLayout;

  /**
   * A CoordinatorLayout nested inside the ConstraintLayout root rather than being the root itself.
   */
  @NonNull
  public final CoordinatorLayout realTimeCoordinatorLayout;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final ImageView rightImageView;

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

  /**
   * A ViewPager2 shows no pages until an adapter is set on it, and this binding sets none.
   */
  @NonNull
  public final ViewPager2 stockInfoViewPager2;

  /**
   * A FragmentContainerView into which fragments can be placed by id through a FragmentManager.
   * The binding adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView subpageFrameLayout;

  /**
   * Material TabLayout held only as a reference: this class creates no tabs and links it to no
   * pager.
   */
  @NonNull
  public final TabLayout titleTabLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * A RecyclerView shows no items until it has both a layout manager and an adapter, neither of
   * which is set here.
   */
  @NonNull
  public final RecyclerView topRightInfoRecyclerView;

  @NonNull
  public final ConstraintLayout upperInfoConstraintLayout;

  /**
   * Private, so instances come only from bind, after all twenty-five lookups have returned
   * non-null views.
   */
  private ActivitySingleStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull ImageView expandFiveEntrustImageView,
      @NonNull TextView fiveDetailTextView, @NonNull Guideline leftGuideLine,
      @NonNull ImageView leftImageView, @NonNull ConstraintLayout mainToolbarConstraintLayout,
      @NonNull AppBarLayout mediaAppBarLayout, @NonNull ConstraintLayout nextConstraintLayout,
      @NonNull ConstraintLayout previousConstraintLayout,
      @NonNull CoordinatorLayout realTimeCoordinatorLayout, @NonNull Guideline rightGuideLine,
      @NonNull ImageView rightImageView, @NonNull ImageView singleStockArrowImageView,
      @NonNull Guideline singleStockMiddleGuideline, @NonNull TextView singleStockPriceTextView,
      @NonNull TextView singleStockRateTextView, @NonNull Guideline singleStockRightGuideline,
      @NonNull Guideline singleStockTopLeftGuideline, @NonNull TextView singleStockTypeTextView,
      @NonNull ViewPager2 stockInfoViewPager2, @NonNull FragmentContainerView subpageFrameLayout,
      @NonNull TabLayout titleTabLayout, @NonNull TextView toolbarTitleTextView,
      @NonNull RecyclerView topRightInfoRecyclerView,
      @NonNull ConstraintLayout upperInfoConstraintLayout) {
    // The root is stored apart from the child fields and returned by getRoot.
    this.rootConstraintLayout = rootView;
    this.backImageView = backImageView;
    this.expandFiveEntrustImageView = expandFiveEntrustImageView;
    this.fiveDetailTextView = fiveDetailTextView;
    this.leftGuideLine = leftGuideLine;
    this.leftImageView = leftImageView;
    this.mainToolbarConstraintLayout = mainToolbarConstraintLayout;
    this.mediaAppBarLayout = mediaAppBarLayout;
    this.nextConstraintLayout = nextConstraintLayout;
    this.previousConstraintLayout = previousConstraintLayout;
    this.realTimeCoordinatorLayout = realTimeCoordinatorLayout;
    this.rightGuideLine = rightGuideLine;
    this.rightImageView = rightImageView;
    this.singleStockArrowImageView = singleStockArrowImageView;
    this.singleStockMiddleGuideline = singleStockMiddleGuideline;
    this.singleStockPriceTextView = singleStockPriceTextView;
    this.singleStockRateTextView = singleStockRateTextView;
    this.singleStockRightGuideline = singleStockRightGuideline;
    this.singleStockTopLeftGuideline = singleStockTopLeftGuideline;
    this.singleStockTypeTextView = singleStockTypeTextView;
    this.stockInfoViewPager2 = stockInfoViewPager2;
    this.subpageFrameLayout = subpageFrameLayout;
    this.titleTabLayout = titleTabLayout;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.topRightInfoRecyclerView = topRightInfoRecyclerView;
    this.upperInfoConstraintLayout = upperInfoConstraintLayout;
  }

  /**
   * Returns the root that bind received, so showing it shows every view the fields point to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootConstraintLayout;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root gets no layout params from a
   * parent until it is added somewhere.
   */
  @NonNull
  public static ActivitySingleStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivitySingleStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is false so that inflate returns the layout's own root, which bind needs, instead
    // of parent. Passing parent still lets the inflater build layout params for that root.
    View root = inflater.inflate(R.layout.activity_single_stock, parent, false);
    // Attaching after inflation keeps the binding wrapped around the inflated root while still
    // placing it inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, whether it came from inflate here or was
   * inflated elsewhere.
   */
  @NonNull
  public static ActivitySingleStockBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is updated before each lookup, so after a break it holds the id of the first view not
    // found. For example, if only left_guideLine is missing, the first three lookups succeed, id
    // becomes R.id.left_guideLine, and control leaves the block with that value.
    missingId: {
      id = R.id.back_imageView;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // generic result is cast to the declared type, so a view of the wrong class throws
      // ClassCastException rather than breaking out.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.expand_five_entrust_imageView;
      ImageView expandFiveEntrustImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandFiveEntrustImageView == null) {
        break missingId;
      }

      id = R.id.five_detail_textView;
      TextView fiveDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (fiveDetailTextView == null) {
        break missingId;
      }

      id = R.id.left_guideLine;
      // A Guideline is a real child view in the tree, so it is looked up and checked like any
      // visible view.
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

      id = R.id.media_appBarLayout;
      // A missing element here stops the search before the CoordinatorLayout and every later view
      // are tried.
      AppBarLayout mediaAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaAppBarLayout == null) {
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

      id = R.id.real_time_coordinatorLayout;
      CoordinatorLayout realTimeCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (realTimeCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.right_imageView;
      ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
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

      id = R.id.stock_info_viewPager2;
      // Only the ViewPager2 itself is found. Its pages are created later by an adapter, so their
      // views are not part of this binding.
      ViewPager2 stockInfoViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (stockInfoViewPager2 == null) {
        break missingId;
      }

      id = R.id.subpage_frameLayout;
      // Typed as FragmentContainerView: an element with subpage_frameLayout of another class fails
      // the cast even though it was found.
      FragmentContainerView subpageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (subpageFrameLayout == null) {
        break missingId;
      }

      id = R.id.title_tabLayout;
      TabLayout titleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTabLayout == null) {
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

      // Reached only when all twenty-five lookups returned non-null views. The cast requires the
      // root passed to bind to be a ConstraintLayout.
      return new ActivitySingleStockBinding((ConstraintLayout) rootView, backImageView,
          expandFiveEntrustImageView, fiveDetailTextView, leftGuideLine, leftImageView,
          mainToolbarConstraintLayout, mediaAppBarLayout, nextConstraintLayout,
          previousConstraintLayout, realTimeCoordinatorLayout, rightGuideLine, rightImageView,
          singleStockArrowImageView, singleStockMiddleGuideline, singleStockPriceTextView,
          singleStockRateTextView, singleStockRightGuideline, singleStockTopLeftGuideline,
          singleStockTypeTextView, stockInfoViewPager2, subpageFrameLayout, titleTabLayout,
          toolbarTitleTextView, topRightInfoRecyclerView, upperInfoConstraintLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as the layout's id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
