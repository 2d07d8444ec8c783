/*
 * Binds the search-result title layout: one text view and two guidelines found by id, plus a
 * container field that is the root itself. inflate builds the tree and calls bind, which performs
 * the lookups in order and throws at the first missing view. Because the container is the root,
 * searchResultContainerConstrainLayout and getRoot return the same object.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

/**
 * Instances are built only by bind, after the three lookups have succeeded, so no field is null.
 */
public final class LayoutSearchResultTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline searchEndGuideline;

  @NonNull
  public final ConstraintLayout searchResultContainerConstrainLayout;

  @NonNull
  public final TextView searchResultTextView;

  @NonNull
  public final Guideline searchStartGuideline;

  private LayoutSearchResultTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline searchEndGuideline,
      @NonNull ConstraintLayout searchResultContainerConstrainLayout,
      @NonNull TextView searchResultTextView, @NonNull Guideline searchStartGuideline) {
    this.rootView = rootView;
    this.searchEndGuideline = searchEndGuideline;
    this.searchResultContainerConstrainLayout = searchResultContainerConstrainLayout;
    this.searchResultTextView = searchResultTextView;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true, parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_search_result_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only three lookups can fail here. For example, if search_result_textView is absent, id holds
    // that id at the break, and search_start_guideline is not looked up.
    missingId: {
      id = R.id.search_end_guideline;
      Guideline searchEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchEndGuideline == null) {
        break missingId;
      }

      // The container is the root view itself.
      ConstraintLayout searchResultContainerConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.search_result_textView;
      TextView searchResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTextView == null) {
        break missingId;
      }

      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      // The root is passed as both rootView and the container, so the two fields hold one
      // reference.
      return new LayoutSearchResultTitleBinding((ConstraintLayout) rootView, searchEndGuideline,
          searchResultContainerConstrainLayout, searchResultTextView, searchStartGuideline);
    }
    // The id is turned into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
