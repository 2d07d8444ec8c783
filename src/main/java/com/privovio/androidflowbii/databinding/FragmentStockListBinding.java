/*
 * Binds the views of the fragment_stock_list layout to final fields: a column header row, four
 * guidelines, a count label and a RecyclerView. Both inflate overloads inflate the layout and pass
 * its root to bind. bind resolves each required ID in alphabetical order and builds the instance
 * through the private constructor, which only bind calls. The first ID that is not found stops the
 * lookup with a NullPointerException naming it. The layout's root must be a ConstraintLayout.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class FragmentStockListBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amplitudeTitleTextView;

  /**
   * Label for the filter count. Only this binding and FragmentSingleGroupBinding's header labels
   * share field names; this one has no counterpart there.
   */
  @NonNull
  public final TextView filterCountTextView;

  /**
   * guideline2 through guideline8 come from R.id.guideline_2, _4, _6 and _8, the same ID names
   * that FragmentSingleGroupBinding uses.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline8;

  /**
   * Holds the list of this screen; the adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView monitorListRecyclerView;

  @NonNull
  public final TextView priceTitleTextView;

  @NonNull
  public final TextView referenceTitleTextView;

  @NonNull
  public final ConstraintLayout stockItemTitleConstraintLayout;

  @NonNull
  public final TextView stockKeyTitleTextView;

  @NonNull
  public final TextView trendTitleTextView;

  /**
   * Private, so each instance is created by bind after all twelve child lookups have succeeded.
   */
  private FragmentStockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amplitudeTitleTextView, @NonNull TextView filterCountTextView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline4, @NonNull Guideline guideline6,
      @NonNull Guideline guideline8, @NonNull RecyclerView monitorListRecyclerView,
      @NonNull TextView priceTitleTextView, @NonNull TextView referenceTitleTextView,
      @NonNull ConstraintLayout stockItemTitleConstraintLayout,
      @NonNull TextView stockKeyTitleTextView, @NonNull TextView trendTitleTextView) {
    this.rootView = rootView;
    this.amplitudeTitleTextView = amplitudeTitleTextView;
    this.filterCountTextView = filterCountTextView;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guideline6 = guideline6;
    this.guideline8 = guideline8;
    this.monitorListRecyclerView = monitorListRecyclerView;
    this.priceTitleTextView = priceTitleTextView;
    this.referenceTitleTextView = referenceTitleTextView;
    this.stockItemTitleConstraintLayout = stockItemTitleConstraintLayout;
    this.stockKeyTitleTextView = stockKeyTitleTextView;
    this.trendTitleTextView = trendTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The parent only supplies layout params, and
    // attaching is done below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockListBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    // A null result breaks out of this labeled block, skips the constructor and falls through to
    // the exception. Because the IDs are checked alphabetically, a layout missing both
    // filter_count_textView and trend_title_textView reports filter_count_textView.
    missingId: {
      id = R.id.amplitude_title_textView;
      TextView amplitudeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (amplitudeTitleTextView == null) {
        break missingId;
      }

      id = R.id.filter_count_textView;
      TextView filterCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterCountTextView == null) {
        break missingId;
      }

      id = R.id.guideline_2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline_4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline_6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline_8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      // Looked up by the same helper as the labels. A view with this ID that is not a RecyclerView
      // fails on assignment with ClassCastException, not through the missing-ID path.
      id = R.id.monitor_list_recyclerView;
      RecyclerView monitorListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monitorListRecyclerView == null) {
        break missingId;
      }

      id = R.id.price_title_textView;
      TextView priceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleTextView == null) {
        break missingId;
      }

      id = R.id.reference_title_textView;
      TextView referenceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (referenceTitleTextView == null) {
        break missingId;
      }

      id = R.id.stock_item_title_constraintLayout;
      ConstraintLayout stockItemTitleConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockItemTitleConstraintLayout == null) {
        break missingId;
      }

      id = R.id.stock_key_title_textView;
      TextView stockKeyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockKeyTitleTextView == null) {
        break missingId;
      }

      id = R.id.trend_title_textView;
      TextView trendTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (trendTitleTextView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new FragmentStockListBinding((ConstraintLayout) rootView, amplitudeTitleTextView,
          filterCountTextView, guideline2, guideline4, guideline6, guideline8,
          monitorListRecyclerView, priceTitleTextView, referenceTitleTextView,
          stockItemTitleConstraintLayout, stockKeyTitleTextView, trendTitleTextView);
    }
    // Reached only after a break. getResourceName turns the numeric ID into its full name, so a
    // missing list gives a message ending in "id/monitor_list_recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a view removed from the layout shows up at once and not when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
