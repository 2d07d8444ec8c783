/*
 * Binds the fragment_search layout to typed fields: search input views, history and hot-search
 * sections, two RecyclerViews, ConstraintLayout Groups and Guidelines, and three included
 * sub-layouts exposed as their own binding objects. inflate builds the tree detached, optionally
 * attaches it, and passes it to bind. bind walks the children by id in field order and turns each
 * include into its binding by calling that class's bind on the found view; it builds the instance
 * only when every lookup succeeds. A missing child ends the walk with a NullPointerException that
 * names its id, and the root doubles as the searchContainerConstraintLayout field.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;
import com.google.android.flexbox.FlexboxLayout;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Same object as searchContainerConstraintLayout, since bind assigns both from the one root
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout hotSearchFlexboxLayout;

  /**
   * Group is a ConstraintLayout helper that applies visibility and elevation to whatever views it
   * references in the layout, so this and the other Group fields let callers switch a set of views
   * at once.
   */
  @NonNull
  public final Group hotSearchHistoryGroup;

  @NonNull
  public final FrameLayout hotSearchTitleContainerFrameLayout;

  /**
   * Typed as the include's own binding, not as a View; bind builds it from the included root found
   * under hot_search_title_include.
   */
  @NonNull
  public final LayoutHotSearchTitleBinding hotSearchTitleInclude;

  @NonNull
  public final Guideline hotSearchTopGuideline;

  @NonNull
  public final LayoutSearchResultTitleBinding layoutSearchResultTitleInclude;

  @NonNull
  public final View popularZoneBackgroundView;

  @NonNull
  public final ImageView searchClearImageView;

  @NonNull
  public final View searchClearTouchView;

  /**
   * Not looked up by id; bind sets it to the root itself.
   */
  @NonNull
  public final ConstraintLayout searchContainerConstraintLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Guideline searchEndGuideline;

  @NonNull
  public final Group searchGroup;

  @NonNull
  public final Group searchHistoryGroup;

  @NonNull
  public final RecyclerView searchHistoryRecyclerView;

  @NonNull
  public final FrameLayout searchHistoryTitleContainerFrameLayout;

  @NonNull
  public final LayoutSearchHistoryTitleBinding searchHistoryTitleInclude;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final Guideline searchStartGuideline;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout hotSearchFlexboxLayout, @NonNull Group hotSearchHistoryGroup,
      @NonNull FrameLayout hotSearchTitleContainerFrameLayout,
      @NonNull LayoutHotSearchTitleBinding hotSearchTitleInclude,
      @NonNull Guideline hotSearchTopGuideline,
      @NonNull LayoutSearchResultTitleBinding layoutSearchResultTitleInclude,
      @NonNull View popularZoneBackgroundView, @NonNull ImageView searchClearImageView,
      @NonNull View searchClearTouchView,
      @NonNull ConstraintLayout searchContainerConstraintLayout,
      @NonNull EditText searchEditText, @NonNull Guideline searchEndGuideline,
      @NonNull Group searchGroup, @NonNull Group searchHistoryGroup,
      @NonNull RecyclerView searchHistoryRecyclerView,
      @NonNull FrameLayout searchHistoryTitleContainerFrameLayout,
      @NonNull LayoutSearchHistoryTitleBinding searchHistoryTitleInclude,
      @NonNull RecyclerView searchRecyclerView, @NonNull Guideline searchStartGuideline) {
    this.rootView = rootView;
    this.hotSearchFlexboxLayout = hotSearchFlexboxLayout;
    this.hotSearchHistoryGroup = hotSearchHistoryGroup;
    this.hotSearchTitleContainerFrameLayout = hotSearchTitleContainerFrameLayout;
    this.hotSearchTitleInclude = hotSearchTitleInclude;
    this.hotSearchTopGuideline = hotSearchTopGuideline;
    this.layoutSearchResultTitleInclude = layoutSearchResultTitleInclude;
    this.popularZoneBackgroundView = popularZoneBackgroundView;
    this.searchClearImageView = searchClearImageView;
    this.searchClearTouchView = searchClearTouchView;
    this.searchContainerConstraintLayout = searchContainerConstraintLayout;
    this.searchEditText = searchEditText;
    this.searchEndGuideline = searchEndGuideline;
    this.searchGroup = searchGroup;
    this.searchHistoryGroup = searchHistoryGroup;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
    this.searchHistoryTitleContainerFrameLayout = searchHistoryTitleContainerFrameLayout;
    this.searchHistoryTitleInclude = searchHistoryTitleInclude;
    this.searchRecyclerView = searchRecyclerView;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same detached-then-addView pattern as the other inflate paths: bind must receive
    // the layout root, which an attaching inflater would not return, and addView needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    // Eighteen children are looked up in field order, and only the first missing one is reported.
    missingId: {
      id = R.id.hot_search_flexboxLayout;
      FlexboxLayout hotSearchFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.hot_search_history_group;
      Group hotSearchHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.hot_search_title_container_frameLayout;
      FrameLayout hotSearchTitleContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTitleContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.hot_search_title_include;
      // The include is fetched as a plain View first and converted only after the null check, so
      // an absent include is reported under hot_search_title_include.
      View hotSearchTitleInclude = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTitleInclude == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged, since
      // nothing here catches it.
      LayoutHotSearchTitleBinding binding_hotSearchTitleInclude = LayoutHotSearchTitleBinding.bind(hotSearchTitleInclude);

      id = R.id.hot_search_top_guideline;
      Guideline hotSearchTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTopGuideline == null) {
        break missingId;
      }

      id = R.id.layout_search_result_title_include;
      View layoutSearchResultTitleInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResultTitleInclude == null) {
        break missingId;
      }
      // Built the same way for the search-result title include; the field stores this binding, not
      // the View.
      LayoutSearchResultTitleBinding binding_layoutSearchResultTitleInclude = LayoutSearchResultTitleBinding.bind(layoutSearchResultTitleInclude);

      id = R.id.popular_zone_background_view;
      View popularZoneBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (popularZoneBackgroundView == null) {
        break missingId;
      }

      id = R.id.search_clear_imageView;
      ImageView searchClearImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchClearImageView == null) {
        break missingId;
      }

      id = R.id.search_clear_touch_view;
      View searchClearTouchView = ViewBindings.findChildViewById(rootView, id);
      if (searchClearTouchView == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root, which this field
      // represents, is taken by a cast instead; the cast throws ClassCastException, not the
      // missing-id exception, when the root is another type.
      ConstraintLayout searchContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.search_editText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_end_guideline;
      Guideline searchEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchEndGuideline == null) {
        break missingId;
      }

      id = R.id.search_group;
      Group searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.search_history_group;
      Group searchHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.search_history_recyclerView;
      RecyclerView searchHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_history_title_container_frameLayout;
      FrameLayout searchHistoryTitleContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitleContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.search_history_title_include;
      View searchHistoryTitleInclude = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitleInclude == null) {
        break missingId;
      }
      // The third include, converted like the other two after its null check.
      LayoutSearchHistoryTitleBinding binding_searchHistoryTitleInclude = LayoutSearchHistoryTitleBinding.bind(searchHistoryTitleInclude);

      id = R.id.search_recyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      // The nested bindings, not the raw include views, go to the constructor, and rootView is
      // cast a second time for the private root field.
      return new FragmentSearchBinding((ConstraintLayout) rootView, hotSearchFlexboxLayout,
          hotSearchHistoryGroup, hotSearchTitleContainerFrameLayout,
          binding_hotSearchTitleInclude, hotSearchTopGuideline,
          binding_layoutSearchResultTitleInclude, popularZoneBackgroundView, searchClearImageView,
          searchClearTouchView, searchContainerConstraintLayout, searchEditText, searchEndGuideline,
          searchGroup, searchHistoryGroup, searchHistoryRecyclerView,
          searchHistoryTitleContainerFrameLayout, binding_searchHistoryTitleInclude,
          searchRecyclerView, searchStartGuideline);
    }
    // Example: if everything up to search_history_recyclerView is found but
    // search_history_title_container_frameLayout is missing, id holds that container's id. The
    // last three lookups and the third include's bind never run, and getResourceName yields the
    // package:id/name string appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
