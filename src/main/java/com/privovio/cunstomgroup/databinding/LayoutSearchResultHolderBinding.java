/*
 * Binds the search-result row layout and exposes two text views, an image view, a plain view and
 * two guidelines as final typed fields. inflate creates the view tree and hands it to bind, which
 * resolves every child by id and returns a populated instance, or throws at the first child it
 * cannot find. The private constructor only stores references, so all validation lives in bind.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

/**
 * Every public field is non-null for any instance, because bind is the only path to the
 * constructor.
 */
public final class LayoutSearchResultHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addStockImageView;

  @NonNull
  public final View addStockTouchView;

  @NonNull
  public final Guideline searchEndGuideline;

  @NonNull
  public final TextView searchEntryKeyTextView;

  @NonNull
  public final TextView searchEntryNameTextView;

  @NonNull
  public final Guideline searchStartGuideline;

  private LayoutSearchResultHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addStockImageView, @NonNull View addStockTouchView,
      @NonNull Guideline searchEndGuideline, @NonNull TextView searchEntryKeyTextView,
      @NonNull TextView searchEntryNameTextView, @NonNull Guideline searchStartGuideline) {
    this.rootView = rootView;
    this.addStockImageView = addStockImageView;
    this.addStockTouchView = addStockTouchView;
    this.searchEndGuideline = searchEndGuideline;
    this.searchEntryKeyTextView = searchEntryKeyTextView;
    this.searchEntryNameTextView = searchEntryNameTextView;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchResultHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflater uses parent only to create matching layout parameters.
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_search_result_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null. If add_stock_imageView and add_stock_touch_view are found
    // but search_end_guideline is not, id holds search_end_guideline at the break, and the three
    // later lookups never run.
    missingId: {
      id = R.id.add_stock_imageView;
      ImageView addStockImageView = ViewBindings.findChildViewById(rootView, id);
      if (addStockImageView == null) {
        break missingId;
      }

      id = R.id.add_stock_touch_view;
      View addStockTouchView = ViewBindings.findChildViewById(rootView, id);
      if (addStockTouchView == null) {
        break missingId;
      }

      // The guideline ids are also used by the other search layouts. Each lookup searches only
      // below this root, so the ids do not collide.
      id = R.id.search_end_guideline;
      Guideline searchEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchEndGuideline == null) {
        break missingId;
      }

      id = R.id.search_entry_key_textView;
      TextView searchEntryKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryKeyTextView == null) {
        break missingId;
      }

      id = R.id.search_entry_name_textView;
      TextView searchEntryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryNameTextView == null) {
        break missingId;
      }

      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new LayoutSearchResultHolderBinding((ConstraintLayout) rootView, addStockImageView,
          addStockTouchView, searchEndGuideline, searchEntryKeyTextView, searchEntryNameTextView,
          searchStartGuideline);
    }
    // Converts the failing id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
