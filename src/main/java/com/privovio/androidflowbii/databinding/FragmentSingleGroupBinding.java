/*
 * Binds the views of the fragment_single_group layout, including an included toolbar, to final
 * fields. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * required ID in alphabetical order and gives the included toolbar to MainToolBarBinding.bind. It
 * then builds the instance through the private constructor, which is the only way an instance is
 * made. The first ID that is not found ends the lookup with a NullPointerException naming that ID.
 * The layout's root must be a ConstraintLayout.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class FragmentSingleGroupBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addSingleStockButton;

  @NonNull
  public final ConstraintLayout addStockLayout;

  @NonNull
  public final TextView amplitudeTitleTextView;

  /**
   * This ImageView comes from R.id.edit_imageView, while editTextView beside it comes from
   * R.id.edit_textView; the two are separate views.
   */
  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final Guideline firstLineGuideLine;

  /**
   * guideline2 through guideline8 are bound from R.id.guideline_2, _4, _6 and _8.
   * FragmentStockListBinding looks up the same ID names.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView priceTitleTextView;

  @NonNull
  public final TextView referenceTitleTextView;

  @NonNull
  public final Guideline secondLineGuideLine;

  @NonNull
  public final CheckBox settingCheckBox;

  @NonNull
  public final ConstraintLayout settingConstraintLayout;

  @NonNull
  public final ImageView showTypeImageView;

  @NonNull
  public final TextView showTypeTextView;

  /**
   * The list view of this screen. The binding only holds the reference; setting an adapter and
   * layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView singleGroupRecyclerView;

  @NonNull
  public final ImageView sortImageView;

  @NonNull
  public final TextView sortTextView;

  @NonNull
  public final ConstraintLayout stockItemTitleConstraintLayout;

  @NonNull
  public final TextView stockKeyTitleTextView;

  /**
   * Unlike the other fields, this is a nested binding and not a view. It is built from the
   * include's root by MainToolBarBinding.bind, and the toolbar's own views are reached through it.
   */
  @NonNull
  public final MainToolBarBinding toolbarInclude;

  @NonNull
  public final TextView trendTitleTextView;

  /**
   * Private, so each instance comes from bind after all twenty-five child references have been
   * resolved.
   */
  private FragmentSingleGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addSingleStockButton, @NonNull ConstraintLayout addStockLayout,
      @NonNull TextView amplitudeTitleTextView, @NonNull ImageView editImageView,
      @NonNull TextView editTextView, @NonNull Guideline firstLineGuideLine,
      @NonNull Guideline guideline2, @NonNull Guideline guideline4, @NonNull Guideline guideline6,
      @NonNull Guideline guideline8, @NonNull TextView hintTextView,
      @NonNull TextView priceTitleTextView, @NonNull TextView referenceTitleTextView,
      @NonNull Guideline secondLineGuideLine, @NonNull CheckBox settingCheckBox,
      @NonNull ConstraintLayout settingConstraintLayout, @NonNull ImageView showTypeImageView,
      @NonNull TextView showTypeTextView, @NonNull RecyclerView singleGroupRecyclerView,
      @NonNull ImageView sortImageView, @NonNull TextView sortTextView,
      @NonNull ConstraintLayout stockItemTitleConstraintLayout,
      @NonNull TextView stockKeyTitleTextView, @NonNull MainToolBarBinding toolbarInclude,
      @NonNull TextView trendTitleTextView) {
    this.rootView = rootView;
    this.addSingleStockButton = addSingleStockButton;
    this.addStockLayout = addStockLayout;
    this.amplitudeTitleTextView = amplitudeTitleTextView;
    this.editImageView = editImageView;
    this.editTextView = editTextView;
    this.firstLineGuideLine = firstLineGuideLine;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guideline6 = guideline6;
    this.guideline8 = guideline8;
    this.hintTextView = hintTextView;
    this.priceTitleTextView = priceTitleTextView;
    this.referenceTitleTextView = referenceTitleTextView;
    this.secondLineGuideLine = secondLineGuideLine;
    this.settingCheckBox = settingCheckBox;
    this.settingConstraintLayout = settingConstraintLayout;
    this.showTypeImageView = showTypeImageView;
    this.showTypeTextView = showTypeTextView;
    this.singleGroupRecyclerView = singleGroupRecyclerView;
    this.sortImageView = sortImageView;
    this.sortTextView = sortTextView;
    this.stockItemTitleConstraintLayout = stockItemTitleConstraintLayout;
    this.stockKeyTitleTextView = stockKeyTitleTextView;
    this.toolbarInclude = toolbarInclude;
    this.trendTitleTextView = trendTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. The parent is used only to build layout params, and
    // attaching happens below. If attachToParent is true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_single_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleGroupBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up at that moment, so the exception after the block can name the
    // view that failed.
    int id;
    // Each null result breaks out of this labeled block and skips the constructor call. The checks
    // run in alphabetical order of ID name. If hint_textView and sort_textView are both absent,
    // the message names hint_textView, because it is checked first.
    missingId: {
      id = R.id.add_single_stock_button;
      Button addSingleStockButton = ViewBindings.findChildViewById(rootView, id);
      if (addSingleStockButton == null) {
        break missingId;
      }

      id = R.id.add_stock_layout;
      ConstraintLayout addStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (addStockLayout == null) {
        break missingId;
      }

      id = R.id.amplitude_title_textView;
      TextView amplitudeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (amplitudeTitleTextView == null) {
        break missingId;
      }

      id = R.id.edit_imageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.edit_textView;
      TextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.first_line_guideLine;
      Guideline firstLineGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLineGuideLine == null) {
        break missingId;
      }

      // The four guidelines are looked up one by one like any other view, so a layout that drops
      // even one of them can no longer be bound.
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

      id = R.id.hint_textView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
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

      id = R.id.second_line_guideLine;
      Guideline secondLineGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLineGuideLine == null) {
        break missingId;
      }

      id = R.id.setting_checkBox;
      CheckBox settingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckBox == null) {
        break missingId;
      }

      id = R.id.setting_constraintLayout;
      ConstraintLayout settingConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.show_type_imageView;
      ImageView showTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (showTypeImageView == null) {
        break missingId;
      }

      id = R.id.show_type_textView;
      TextView showTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (showTypeTextView == null) {
        break missingId;
      }

      id = R.id.single_group_recyclerView;
      RecyclerView singleGroupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (singleGroupRecyclerView == null) {
        break missingId;
      }

      id = R.id.sort_imageView;
      ImageView sortImageView = ViewBindings.findChildViewById(rootView, id);
      if (sortImageView == null) {
        break missingId;
      }

      id = R.id.sort_textView;
      TextView sortTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortTextView == null) {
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

      id = R.id.toolbar_include;
      // The include's ID is looked up as a plain View, because its concrete type is whatever root
      // the included layout has.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The child views inside the include are resolved by MainToolBarBinding.bind against the
      // include's root, not by this method. Any exception it throws propagates directly and does
      // not pass through the message at the end.
      MainToolBarBinding binding_toolbarInclude = MainToolBarBinding.bind(toolbarInclude);

      // Checked after the toolbar, so a missing trend title is reported only once the included
      // toolbar has bound.
      id = R.id.trend_title_textView;
      TextView trendTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (trendTitleTextView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new FragmentSingleGroupBinding((ConstraintLayout) rootView, addSingleStockButton,
          addStockLayout, amplitudeTitleTextView, editImageView, editTextView, firstLineGuideLine,
          guideline2, guideline4, guideline6, guideline8, hintTextView, priceTitleTextView,
          referenceTitleTextView, secondLineGuideLine, settingCheckBox, settingConstraintLayout,
          showTypeImageView, showTypeTextView, singleGroupRecyclerView, sortImageView, sortTextView,
          stockItemTitleConstraintLayout, stockKeyTitleTextView, binding_toolbarInclude,
          trendTitleTextView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name, so a
    // missing sort label gives a message ending in "id/sort_textView".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout no longer has a view this binding needs, so the
    // layout file and this class must change together.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
