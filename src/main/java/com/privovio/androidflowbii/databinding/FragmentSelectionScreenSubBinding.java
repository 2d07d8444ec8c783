/*
 * Binds the views of the fragment_selection_screen_sub layout to final fields, so callers can
 * reach them without repeated findViewById calls. Both inflate overloads end in bind. bind
 * resolves each required child ID in a fixed alphabetical order and builds the instance through
 * the private constructor, so every instance comes from bind. The layout's root must be a
 * ConstraintLayout. The lookup stops at the first ID that is not found and throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.androidflowbii.R;
import com.privovio.androidflowbii.module.NestedScrollableHost;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSelectionScreenSubBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conditionConstraintLayout;

  @NonNull
  public final TextView conditionTextView;

  @NonNull
  public final ImageView dividerDownImageView;

  @NonNull
  public final ImageView dividerUpImageView;

  /**
   * Declared as a TextView and bound from R.id.edit_image_view.
   */
  @NonNull
  public final TextView editImageView;

  @NonNull
  public final TabLayout filterTabLayout;

  @NonNull
  public final ViewPager2 listViewPager2;

  @NonNull
  public final NestedScrollableHost tabNestedScrollableHost;

  private FragmentSelectionScreenSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conditionConstraintLayout, @NonNull TextView conditionTextView,
      @NonNull ImageView dividerDownImageView, @NonNull ImageView dividerUpImageView,
      @NonNull TextView editImageView, @NonNull TabLayout filterTabLayout,
      @NonNull ViewPager2 listViewPager2, @NonNull NestedScrollableHost tabNestedScrollableHost) {
    this.rootView = rootView;
    this.conditionConstraintLayout = conditionConstraintLayout;
    this.conditionTextView = conditionTextView;
    this.dividerDownImageView = dividerDownImageView;
    this.dividerUpImageView = dividerUpImageView;
    this.editImageView = editImageView;
    this.filterTabLayout = filterTabLayout;
    this.listViewPager2 = listViewPager2;
    this.tabNestedScrollableHost = tabNestedScrollableHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionScreenSubBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionScreenSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is done separately below, so attachToParent true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_selection_screen_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionScreenSubBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at that moment, so after a break it names the first view that
    // was not found.
    int id;
    // A failed lookup breaks out of this labeled block, skips the constructor call and falls
    // through to the exception. The IDs are checked alphabetically, so if both condition_textView
    // and filter_tabLayout are absent, only condition_textView is reported.
    missingId: {
      id = R.id.condition_constraintLayout;
      ConstraintLayout conditionConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (conditionConstraintLayout == null) {
        break missingId;
      }

      id = R.id.condition_textView;
      TextView conditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionTextView == null) {
        break missingId;
      }

      id = R.id.divider_down_imageView;
      ImageView dividerDownImageView = ViewBindings.findChildViewById(rootView, id);
      if (dividerDownImageView == null) {
        break missingId;
      }

      id = R.id.divider_up_imageView;
      ImageView dividerUpImageView = ViewBindings.findChildViewById(rootView, id);
      if (dividerUpImageView == null) {
        break missingId;
      }

      id = R.id.edit_image_view;
      TextView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.filter_tabLayout;
      TabLayout filterTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTabLayout == null) {
        break missingId;
      }

      id = R.id.list_viewPager2;
      ViewPager2 listViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (listViewPager2 == null) {
        break missingId;
      }

      id = R.id.tab_nestedScrollableHost;
      NestedScrollableHost tabNestedScrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (tabNestedScrollableHost == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSelectionScreenSubBinding((ConstraintLayout) rootView,
          conditionConstraintLayout, conditionTextView, dividerDownImageView, dividerUpImageView,
          editImageView, filterTabLayout, listViewPager2, tabNestedScrollableHost);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing condition
    // text view gives a message ending in "id/condition_textView".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout and binding mismatch as soon as the view is bound, not later when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
