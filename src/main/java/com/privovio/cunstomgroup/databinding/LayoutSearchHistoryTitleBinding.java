/*
 * Binds the search-history title layout: a title text view, an image view, a plain view and two
 * guidelines, each reached through a final typed field. inflate builds the view tree and passes it
 * to bind, which looks up each child by id in a fixed order and throws at the first one absent.
 * One field, historyTitleContainerConstraintLayout, is not looked up at all. It is the root
 * itself, so it and getRoot return the same object.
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
 * Instances exist only after bind has found every looked-up child, so no public field is null.
 */
public final class LayoutSearchHistoryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView garbageImageView;

  @NonNull
  public final View garbageTouchView;

  @NonNull
  public final ConstraintLayout historyTitleContainerConstraintLayout;

  @NonNull
  public final Guideline searchEndGuideline;

  @NonNull
  public final TextView searchHistoryTitleTextView;

  @NonNull
  public final Guideline searchStartGuideline;

  private LayoutSearchHistoryTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView garbageImageView, @NonNull View garbageTouchView,
      @NonNull ConstraintLayout historyTitleContainerConstraintLayout,
      @NonNull Guideline searchEndGuideline, @NonNull TextView searchHistoryTitleTextView,
      @NonNull Guideline searchStartGuideline) {
    this.rootView = rootView;
    this.garbageImageView = garbageImageView;
    this.garbageTouchView = garbageTouchView;
    this.historyTitleContainerConstraintLayout = historyTitleContainerConstraintLayout;
    this.searchEndGuideline = searchEndGuideline;
    this.searchHistoryTitleTextView = searchHistoryTitleTextView;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so no layout parameters specific to a parent are created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout parameters, and the real attach happens
    // in addView. With attachToParent true and a null parent, that addView call fails.
    View root = inflater.inflate(R.layout.layout_search_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first failed lookup leaves id set to that view's id. For example, a missing
    // garbage_touch_view is the one reported, and the guideline and title lookups after it are
    // skipped.
    missingId: {
      id = R.id.garbage_imageView;
      ImageView garbageImageView = ViewBindings.findChildViewById(rootView, id);
      if (garbageImageView == null) {
        break missingId;
      }

      id = R.id.garbage_touch_view;
      View garbageTouchView = ViewBindings.findChildViewById(rootView, id);
      if (garbageTouchView == null) {
        break missingId;
      }

      // The container is the root view itself.
      ConstraintLayout historyTitleContainerConstraintLayout = (ConstraintLayout) rootView;

      // The container step needs no lookup or null check, so id moves straight from
      // garbage_touch_view to this guideline.
      id = R.id.search_end_guideline;
      Guideline searchEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchEndGuideline == null) {
        break missingId;
      }

      id = R.id.search_history_title_textView;
      TextView searchHistoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as the container, so both fields hold the same
      // reference. A root that is not a ConstraintLayout already failed at the earlier cast.
      return new LayoutSearchHistoryTitleBinding((ConstraintLayout) rootView, garbageImageView,
          garbageTouchView, historyTitleContainerConstraintLayout, searchEndGuideline,
          searchHistoryTitleTextView, searchStartGuideline);
    }
    // The resource name, in package:type/entry form, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
