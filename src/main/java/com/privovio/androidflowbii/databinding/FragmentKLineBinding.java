/*
 * Binds the fragment_k_line layout: a root ConstraintLayout and five required children, two of
 * them app-defined view classes. The inflate overloads produce the tree and hand it to bind. bind
 * checks the five ids in order and builds the binding only when all exist, otherwise throwing with
 * the name of the first absent id.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentKLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own chart class. If a different view class sits at combined_chart, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomCombinedChart combinedChart;

  /**
   * Bound under the id combined_chart_constrainLayout, but its declared type is
   * NestedScrollableHost. The layout must use that class at this id for the cast in bind to
   * succeed.
   */
  @NonNull
  public final NestedScrollableHost combinedChartConstrainLayout;

  @NonNull
  public final RecyclerView maRecyclerView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView stockInfoTextView;

  private FragmentKLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCombinedChart combinedChart,
      @NonNull NestedScrollableHost combinedChartConstrainLayout,
      @NonNull RecyclerView maRecyclerView, @NonNull TextView priceTextView,
      @NonNull TextView stockInfoTextView) {
    this.rootView = rootView;
    this.combinedChart = combinedChart;
    this.combinedChartConstrainLayout = combinedChartConstrainLayout;
    this.maRecyclerView = maRecyclerView;
    this.priceTextView = priceTextView;
    this.stockInfoTextView = stockInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. A true attachToParent adds the root below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_k_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKLineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the views beneath rootView, so combined_chart is found even when it sits
    // inside combined_chart_constrainLayout. The container is checked second, though, so a missing
    // chart is reported before a missing container.
    missingId: {
      id = R.id.combined_chart;
      CustomCombinedChart combinedChart = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart == null) {
        break missingId;
      }

      id = R.id.combined_chart_constrainLayout;
      NestedScrollableHost combinedChartConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (combinedChartConstrainLayout == null) {
        break missingId;
      }

      id = R.id.ma_recyclerView;
      RecyclerView maRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (maRecyclerView == null) {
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

      // The root is cast to ConstraintLayout only after all five children are found. A different
      // root type throws ClassCastException here.
      return new FragmentKLineBinding((ConstraintLayout) rootView, combinedChart,
          combinedChartConstrainLayout, maRecyclerView, priceTextView, stockInfoTextView);
    }
    // id still holds the failed lookup, so getResourceName yields a name ending in, for example,
    // id/ma_recyclerView when that list is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
