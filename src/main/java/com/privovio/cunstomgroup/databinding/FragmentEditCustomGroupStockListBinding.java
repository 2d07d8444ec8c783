/*
 * Holds the views of the fragment_edit_custom_group_stock_list layout: an add-stock button and its
 * container, a set of error-response views (a ConstraintLayout, ImageView, TextView and retry
 * Button), and a TabLayout with a ViewPager. inflate creates the tree detached, optionally adds it
 * to a parent, and hands it to bind. bind looks up all eight children by id in a fixed order and
 * either returns a binding with every field set or throws, naming the first id it could not find.
 * Fields are final and assigned once in the private constructor.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.privovio.cunstomgroup.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentEditCustomGroupStockListBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the two ConstraintLayout fields below are separate
   * views that bind finds among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addStockButton;

  @NonNull
  public final ConstraintLayout addStockButtonContainerConstraintLayout;

  @NonNull
  public final ConstraintLayout apiErrorResponseConstrainLayout;

  @NonNull
  public final ImageView apiErrorResponseImageView;

  @NonNull
  public final TextView editErrorResponseMessageTextView;

  /**
   * TabLayout comes from the Material Components library and ViewPager from AndroidX; both are
   * required children like the rest.
   */
  @NonNull
  public final TabLayout editStockListTabLayout;

  @NonNull
  public final ViewPager editStockListViewPager;

  @NonNull
  public final Button errorRetryButton;

  private FragmentEditCustomGroupStockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addStockButton,
      @NonNull ConstraintLayout addStockButtonContainerConstraintLayout,
      @NonNull ConstraintLayout apiErrorResponseConstrainLayout,
      @NonNull ImageView apiErrorResponseImageView,
      @NonNull TextView editErrorResponseMessageTextView,
      @NonNull TabLayout editStockListTabLayout, @NonNull ViewPager editStockListViewPager,
      @NonNull Button errorRetryButton) {
    this.rootView = rootView;
    this.addStockButton = addStockButton;
    this.addStockButtonContainerConstraintLayout = addStockButtonContainerConstraintLayout;
    this.apiErrorResponseConstrainLayout = apiErrorResponseConstrainLayout;
    this.apiErrorResponseImageView = apiErrorResponseImageView;
    this.editErrorResponseMessageTextView = editErrorResponseMessageTextView;
    this.editStockListTabLayout = editStockListTabLayout;
    this.editStockListViewPager = editStockListViewPager;
    this.errorRetryButton = errorRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupStockListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupStockListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an inflater that attaches returns the parent rather than the new
    // root; adding by hand keeps bind working on the layout root. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupStockListBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    // Lookups run in field order, so when several children are absent the exception reports only
    // the earliest; reordering these blocks changes which id is reported.
    missingId: {
      id = R.id.add_stock_button;
      Button addStockButton = ViewBindings.findChildViewById(rootView, id);
      if (addStockButton == null) {
        break missingId;
      }

      id = R.id.add_stock_button_container_constraintLayout;
      ConstraintLayout addStockButtonContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (addStockButtonContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.api_error_response_constrainLayout;
      ConstraintLayout apiErrorResponseConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiErrorResponseConstrainLayout == null) {
        break missingId;
      }

      id = R.id.api_error_response_imageView;
      ImageView apiErrorResponseImageView = ViewBindings.findChildViewById(rootView, id);
      if (apiErrorResponseImageView == null) {
        break missingId;
      }

      id = R.id.edit_error_response_message_textView;
      TextView editErrorResponseMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (editErrorResponseMessageTextView == null) {
        break missingId;
      }

      id = R.id.edit_stockList_tabLayout;
      TabLayout editStockListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (editStockListTabLayout == null) {
        break missingId;
      }

      id = R.id.edit_stockList_viewPager;
      ViewPager editStockListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (editStockListViewPager == null) {
        break missingId;
      }

      id = R.id.error_retry_button;
      Button errorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryButton == null) {
        break missingId;
      }

      // Only reached once all eight lookups return non-null; the root cast throws
      // ClassCastException for any other root type.
      return new FragmentEditCustomGroupStockListBinding((ConstraintLayout) rootView, addStockButton,
          addStockButtonContainerConstraintLayout, apiErrorResponseConstrainLayout,
          apiErrorResponseImageView, editErrorResponseMessageTextView, editStockListTabLayout,
          editStockListViewPager, errorRetryButton);
    }
    // Example: if the container and error layout are found but api_error_response_imageView is
    // not, id holds that image view's id, the remaining four lookups are skipped, and the
    // NullPointerException message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
