/*
 * Wraps one inflated search-history row and holds typed references to six of its child views, so
 * callers can reach them without repeated lookups. A binding comes from inflate, which builds the
 * view tree and hands it to bind, or from calling bind directly on a tree that already exists.
 * bind resolves each child by id and either returns a fully populated instance or throws. Every
 * field is final and set once in the private constructor, so a binding never changes the views it
 * refers to.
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
 * Once construction succeeds, every public view field is non-null, because bind builds no instance
 * while any lookup has failed.
 */
public final class LayoutSearchHistoryHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView historyAddStockImageView;

  @NonNull
  public final View historyAddStockTouchView;

  @NonNull
  public final TextView historyEntryKeyTextView;

  @NonNull
  public final TextView historyEntryNameTextView;

  @NonNull
  public final Guideline searchEndGuideline;

  @NonNull
  public final Guideline searchStartGuideline;

  /**
   * Private, so each instance has passed bind's null checks.
   */
  private LayoutSearchHistoryHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView historyAddStockImageView, @NonNull View historyAddStockTouchView,
      @NonNull TextView historyEntryKeyTextView, @NonNull TextView historyEntryNameTextView,
      @NonNull Guideline searchEndGuideline, @NonNull Guideline searchStartGuideline) {
    this.rootView = rootView;
    this.historyAddStockImageView = historyAddStockImageView;
    this.historyAddStockTouchView = historyAddStockTouchView;
    this.historyEntryKeyTextView = historyEntryKeyTextView;
    this.historyEntryNameTextView = historyEntryNameTextView;
    this.searchEndGuideline = searchEndGuideline;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row stays detached and gets no layout parameters derived from
   * a parent.
   */
  @NonNull
  public static LayoutSearchHistoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so layout parameters match the
    // parent's type while attaching is left to the addView below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_search_history_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. For example, if the image
    // view is found but the touch view is not, id still holds history_add_stock_touch_view when
    // the block is left, and the remaining four views are never looked up.
    missingId: {
      id = R.id.history_add_stock_imageView;
      ImageView historyAddStockImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyAddStockImageView == null) {
        break missingId;
      }

      id = R.id.history_add_stock_touch_view;
      View historyAddStockTouchView = ViewBindings.findChildViewById(rootView, id);
      if (historyAddStockTouchView == null) {
        break missingId;
      }

      id = R.id.history_entry_key_textView;
      TextView historyEntryKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyEntryKeyTextView == null) {
        break missingId;
      }

      id = R.id.history_entry_name_textView;
      TextView historyEntryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyEntryNameTextView == null) {
        break missingId;
      }

      id = R.id.search_end_guideline;
      Guideline searchEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchEndGuideline == null) {
        break missingId;
      }

      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutSearchHistoryHolderBinding((ConstraintLayout) rootView,
          historyAddStockImageView, historyAddStockTouchView, historyEntryKeyTextView,
          historyEntryNameTextView, searchEndGuideline, searchStartGuideline);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
