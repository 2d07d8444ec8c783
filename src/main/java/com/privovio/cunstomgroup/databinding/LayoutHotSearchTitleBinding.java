/*
 * Binds a hot-search title layout to a title text view and a start guideline, both found by id
 * below a ConstraintLayout root. The root is exposed twice: once through getRoot and once as
 * popularTitleContainerConstraintLayout, which is the same object. Both inflate overloads call
 * bind, which builds the instance only if both looked-up children exist and otherwise throws a
 * NullPointerException with the first missing id.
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

public final class LayoutHotSearchTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView hotSearchResultTitleTextView;

  @NonNull
  public final ConstraintLayout popularTitleContainerConstraintLayout;

  @NonNull
  public final Guideline searchStartGuideline;

  /**
   * Private; only bind calls this, passing the root in both of the first and third arguments.
   */
  private LayoutHotSearchTitleBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView hotSearchResultTitleTextView,
      @NonNull ConstraintLayout popularTitleContainerConstraintLayout,
      @NonNull Guideline searchStartGuideline) {
    this.rootLayout = rootLayout;
    this.hotSearchResultTitleTextView = hotSearchResultTitleTextView;
    this.popularTitleContainerConstraintLayout = popularTitleContainerConstraintLayout;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutHotSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated row root is returned; the parent, if any, only
    // supplies layout params until it is added next.
    View root = inflater.inflate(R.layout.layout_hot_search_title, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotSearchTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.hot_search_result_title_textView;
      TextView hotSearchResultTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchResultTitleTextView == null) {
        break missingId;
      }

      // Not looked up by id: the container field is the root cast directly, so it cannot be
      // missing, but a root that is not a ConstraintLayout throws a ClassCastException here,
      // before the guideline check.
      ConstraintLayout popularTitleContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      // rootView and popularTitleContainerConstraintLayout are the same object, so layout changes
      // made through either field affect the same root.
      return new LayoutHotSearchTitleBinding((ConstraintLayout) rootView,
          hotSearchResultTitleTextView, popularTitleContainerConstraintLayout,
          searchStartGuideline);
    }
    // Reached only after a break; id names the failed lookup, either the title text view or the
    // guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
