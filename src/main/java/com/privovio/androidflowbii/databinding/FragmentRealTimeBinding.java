/*
 * Gives typed access to the views of the fragment_real_time layout: a NestedScrollableHost, a
 * CheckBox, a RecyclerView, a CustomCombinedChart, two TextViews, an ImageView and a TabLayout.
 * Either inflate overload inflates the layout and passes its root to bind. bind finds all eight
 * children by id and then builds the object through the private constructor. If any lookup fails,
 * bind throws a NullPointerException naming that id, so every public field of a built instance
 * refers to a view found under that root.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;
import com.privovio.androidflowbii.module.NestedScrollableHost;
import com.privovio.androidflowbii.module.chart.CustomCombinedChart;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRealTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as NestedScrollableHost, so bind assigns the lookup result to that type; a view with
   * this id of any other class throws ClassCastException in bind rather than being reported as
   * missing.
   */
  @NonNull
  public final NestedScrollableHost combinedChartConstrainLayout;

  @NonNull
  public final CheckBox highLowQtyCheckBox;

  @NonNull
  public final RecyclerView infoRecyclerView;

  @NonNull
  public final CustomCombinedChart priceCombinedChart;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView stockInfoTextView;

  @NonNull
  public final ImageView swapImageView;

  @NonNull
  public final TabLayout switchTabLayout;

  /**
   * Only bind calls this, after all eight lookups succeed, so every stored reference is non-null.
   */
  private FragmentRealTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost combinedChartConstrainLayout, @NonNull CheckBox highLowQtyCheckBox,
      @NonNull RecyclerView infoRecyclerView, @NonNull CustomCombinedChart priceCombinedChart,
      @NonNull TextView priceTextView, @NonNull TextView stockInfoTextView,
      @NonNull ImageView swapImageView, @NonNull TabLayout switchTabLayout) {
    this.rootView = rootView;
    this.combinedChartConstrainLayout = combinedChartConstrainLayout;
    this.highLowQtyCheckBox = highLowQtyCheckBox;
    this.infoRecyclerView = infoRecyclerView;
    this.priceCombinedChart = priceCombinedChart;
    this.priceTextView = priceTextView;
    this.stockInfoTextView = stockInfoTextView;
    this.swapImageView = swapImageView;
    this.switchTabLayout = switchTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters, since the inflater is told not to attach; when
   * attachToParent is true, parent must be non-null because addView is called on it before bind
   * runs.
   */
  @NonNull
  public static FragmentRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight ids in the order below and stops at the first absent one; for example, if
   * price_textView and switch_tabLayout are both missing, only price_textView appears in the
   * message.
   */
  @NonNull
  public static FragmentRealTimeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.combined_chart_constrainLayout;
      NestedScrollableHost combinedChartConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (combinedChartConstrainLayout == null) {
        break missingId;
      }

      id = R.id.high_low_qty_checkBox;
      CheckBox highLowQtyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (highLowQtyCheckBox == null) {
        break missingId;
      }

      id = R.id.info_recyclerView;
      RecyclerView infoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (infoRecyclerView == null) {
        break missingId;
      }

      id = R.id.price_combinedChart;
      CustomCombinedChart priceCombinedChart = ViewBindings.findChildViewById(rootView, id);
      if (priceCombinedChart == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.stock_info_textView;
      TextView stockInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockInfoTextView == null) {
        break missingId;
      }

      id = R.id.swap_imageView;
      ImageView swapImageView = ViewBindings.findChildViewById(rootView, id);
      if (swapImageView == null) {
        break missingId;
      }

      id = R.id.switch_tabLayout;
      TabLayout switchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchTabLayout == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails this cast after all
      // children were found.
      return new FragmentRealTimeBinding((ConstraintLayout) rootView,
          combinedChartConstrainLayout, highLowQtyCheckBox, infoRecyclerView, priceCombinedChart,
          priceTextView, stockInfoTextView, swapImageView, switchTabLayout);
    }
    // Converts the id left by the failed lookup into its resource name, in the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
