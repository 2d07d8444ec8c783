/*
 * Binds the market screen's layout to typed fields. These are a combined chart, a price range
 * label, two guidelines, an included toolbar and three parallel groups of views whose names start
 * with twa, twc and txf. inflate creates the hierarchy and hands its root to bind. bind looks up
 * every required view by id in a fixed order. It wraps the toolbar's included view in its own
 * binding. It builds the object only if every lookup succeeds, so callers never see a null field.
 * Otherwise it throws a NullPointerException naming the first id that was not found.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

/**
 * Holds 30 public view references plus the private root; the fields are final and are set once by
 * the private constructor.
 */
public final class ActivityMarketBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing, but it is still a required lookup, and bind fails if it is absent.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline endGuideline;

  /**
   * A CombinedChart from the MPAndroidChart library, bound like any other view.
   */
  @NonNull
  public final com.github.mikephil.charting.charts.CombinedChart lineChart;

  @NonNull
  public final TextView priceRangeTextView;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline startGuideline;

  /**
   * Holds a binding for the included toolbar, not a view, so its child views are reached through
   * this object.
   */
  @NonNull
  public final MainToolBarBinding toolbarInclude;

  /**
   * The twa group has nine views: a checkbox row with its own layout and title, and a main layout
   * with title, price, rate, quantity and high-low range texts.
   */
  @NonNull
  public final CheckBox twaCheckBox;

  @NonNull
  public final ConstraintLayout twaCheckConstraintLayout;

  @NonNull
  public final TextView twaCheckTitleTextView;

  @NonNull
  public final ConstraintLayout twaConstraintLayout;

  @NonNull
  public final TextView twaHighLowRangeTextView;

  @NonNull
  public final TextView twaPriceTextView;

  @NonNull
  public final TextView twaQtyTextView;

  @NonNull
  public final TextView twaRateTextView;

  @NonNull
  public final TextView twaTitleTextView;

  /**
   * The twc group has eight views and, unlike twa and txf, no high-low range text.
   */
  @NonNull
  public final CheckBox twcCheckBox;

  @NonNull
  public final ConstraintLayout twcCheckConstraintLayout;

  @NonNull
  public final TextView twcCheckTitleTextView;

  @NonNull
  public final ConstraintLayout twcConstraintLayout;

  @NonNull
  public final TextView twcPriceTextView;

  @NonNull
  public final TextView twcQtyTextView;

  @NonNull
  public final TextView twcRateTextView;

  @NonNull
  public final TextView twcTitleTextView;

  /**
   * The txf group has eight views and, unlike twa and twc, no quantity text.
   */
  @NonNull
  public final CheckBox txfCheckBox;

  @NonNull
  public final ConstraintLayout txfCheckConstraintLayout;

  @NonNull
  public final TextView txfCheckTitleTextView;

  @NonNull
  public final ConstraintLayout txfConstraintLayout;

  @NonNull
  public final TextView txfHighLowRangeTextView;

  @NonNull
  public final TextView txfPriceTextView;

  @NonNull
  public final TextView txfRateTextView;

  @NonNull
  public final TextView txfTitleTextView;

  /**
   * Private so that bind is the only way to build one; argument order here must match the call at
   * the end of bind, since many parameters share a type and a swap would not fail to compile.
   */
  private ActivityMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.widget.Guideline endGuideline,
      @NonNull com.github.mikephil.charting.charts.CombinedChart lineChart,
      @NonNull TextView priceRangeTextView,
      @NonNull androidx.constraintlayout.widget.Guideline startGuideline,
      @NonNull MainToolBarBinding toolbarInclude, @NonNull CheckBox twaCheckBox,
      @NonNull ConstraintLayout twaCheckConstraintLayout, @NonNull TextView twaCheckTitleTextView,
      @NonNull ConstraintLayout twaConstraintLayout, @NonNull TextView twaHighLowRangeTextView,
      @NonNull TextView twaPriceTextView, @NonNull TextView twaQtyTextView,
      @NonNull TextView twaRateTextView, @NonNull TextView twaTitleTextView,
      @NonNull CheckBox twcCheckBox, @NonNull ConstraintLayout twcCheckConstraintLayout,
      @NonNull TextView twcCheckTitleTextView, @NonNull ConstraintLayout twcConstraintLayout,
      @NonNull TextView twcPriceTextView, @NonNull TextView twcQtyTextView,
      @NonNull TextView twcRateTextView, @NonNull TextView twcTitleTextView,
      @NonNull CheckBox txfCheckBox, @NonNull ConstraintLayout txfCheckConstraintLayout,
      @NonNull TextView txfCheckTitleTextView, @NonNull ConstraintLayout txfConstraintLayout,
      @NonNull TextView txfHighLowRangeTextView, @NonNull TextView txfPriceTextView,
      @NonNull TextView txfRateTextView, @NonNull TextView txfTitleTextView) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.lineChart = lineChart;
    this.priceRangeTextView = priceRangeTextView;
    this.startGuideline = startGuideline;
    this.toolbarInclude = toolbarInclude;
    this.twaCheckBox = twaCheckBox;
    this.twaCheckConstraintLayout = twaCheckConstraintLayout;
    this.twaCheckTitleTextView = twaCheckTitleTextView;
    this.twaConstraintLayout = twaConstraintLayout;
    this.twaHighLowRangeTextView = twaHighLowRangeTextView;
    this.twaPriceTextView = twaPriceTextView;
    this.twaQtyTextView = twaQtyTextView;
    this.twaRateTextView = twaRateTextView;
    this.twaTitleTextView = twaTitleTextView;
    this.twcCheckBox = twcCheckBox;
    this.twcCheckConstraintLayout = twcCheckConstraintLayout;
    this.twcCheckTitleTextView = twcCheckTitleTextView;
    this.twcConstraintLayout = twcConstraintLayout;
    this.twcPriceTextView = twcPriceTextView;
    this.twcQtyTextView = twcQtyTextView;
    this.twcRateTextView = twcRateTextView;
    this.twcTitleTextView = twcTitleTextView;
    this.txfCheckBox = txfCheckBox;
    this.txfCheckConstraintLayout = txfCheckConstraintLayout;
    this.txfCheckTitleTextView = txfCheckTitleTextView;
    this.txfConstraintLayout = txfConstraintLayout;
    this.txfHighLowRangeTextView = txfHighLowRangeTextView;
    this.txfPriceTextView = txfPriceTextView;
    this.txfRateTextView = txfRateTextView;
    this.txfTitleTextView = txfTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root rather than parent; the root is what bind must
    // receive, and the inflater can still take layout params from parent.
    View root = inflater.inflate(R.layout.activity_market, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the block is left early it holds the id of the first
    // view that was not found.
    int id;
    // Any break leaves this labelled block and skips the return, landing on the error code after
    // it; only a full pass reaches the constructor.
    missingId: {
      // Lookups run in field order, which decides which id is reported when several are absent:
      // with lineChart and twa_checkBox both missing, lineChart is named.
      id = R.id.end_guideline;
      androidx.constraintlayout.widget.Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.lineChart;
      // The generic lookup infers the target type from the variable, so a view of another type
      // under this id fails with ClassCastException rather than returning null.
      com.github.mikephil.charting.charts.CombinedChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.price_range_textView;
      TextView priceRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeTextView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      androidx.constraintlayout.widget.Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Fetched as a plain View because it is only passed to the nested binding, never stored
      // itself.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates straight out instead of reaching the missing-id
      // message below.
      MainToolBarBinding binding_toolbarInclude = MainToolBarBinding.bind(toolbarInclude);

      // The twa lookups run first, then twc, then txf, each group checking its checkbox row before
      // its main layout and texts.
      id = R.id.twa_checkBox;
      CheckBox twaCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (twaCheckBox == null) {
        break missingId;
      }

      id = R.id.twa_check_constraintLayout;
      ConstraintLayout twaCheckConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (twaCheckConstraintLayout == null) {
        break missingId;
      }

      id = R.id.twa_check_title_textView;
      TextView twaCheckTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (twaCheckTitleTextView == null) {
        break missingId;
      }

      id = R.id.twa_constraintLayout;
      ConstraintLayout twaConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (twaConstraintLayout == null) {
        break missingId;
      }

      id = R.id.twa_high_low_range_textView;
      TextView twaHighLowRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (twaHighLowRangeTextView == null) {
        break missingId;
      }

      id = R.id.twa_price_textView;
      TextView twaPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (twaPriceTextView == null) {
        break missingId;
      }

      id = R.id.twa_qty_textView;
      TextView twaQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (twaQtyTextView == null) {
        break missingId;
      }

      id = R.id.twa_rate_textView;
      TextView twaRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (twaRateTextView == null) {
        break missingId;
      }

      id = R.id.twa_title_textView;
      TextView twaTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (twaTitleTextView == null) {
        break missingId;
      }

      // The twc lookups have no high-low range step, matching its fields.
      id = R.id.twc_checkBox;
      CheckBox twcCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (twcCheckBox == null) {
        break missingId;
      }

      id = R.id.twc_check_constraintLayout;
      ConstraintLayout twcCheckConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (twcCheckConstraintLayout == null) {
        break missingId;
      }

      id = R.id.twc_check_title_textView;
      TextView twcCheckTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (twcCheckTitleTextView == null) {
        break missingId;
      }

      id = R.id.twc_constraintLayout;
      ConstraintLayout twcConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (twcConstraintLayout == null) {
        break missingId;
      }

      id = R.id.twc_price_textView;
      TextView twcPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (twcPriceTextView == null) {
        break missingId;
      }

      id = R.id.twc_qty_textView;
      TextView twcQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (twcQtyTextView == null) {
        break missingId;
      }

      id = R.id.twc_rate_textView;
      TextView twcRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (twcRateTextView == null) {
        break missingId;
      }

      id = R.id.twc_title_textView;
      TextView twcTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (twcTitleTextView == null) {
        break missingId;
      }

      // The txf lookups have no quantity step, matching its fields.
      id = R.id.txf_checkBox;
      CheckBox txfCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (txfCheckBox == null) {
        break missingId;
      }

      id = R.id.txf_check_constraintLayout;
      ConstraintLayout txfCheckConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (txfCheckConstraintLayout == null) {
        break missingId;
      }

      id = R.id.txf_check_title_textView;
      TextView txfCheckTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (txfCheckTitleTextView == null) {
        break missingId;
      }

      id = R.id.txf_constraintLayout;
      ConstraintLayout txfConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (txfConstraintLayout == null) {
        break missingId;
      }

      id = R.id.txf_high_low_range_textView;
      TextView txfHighLowRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (txfHighLowRangeTextView == null) {
        break missingId;
      }

      id = R.id.txf_price_textView;
      TextView txfPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (txfPriceTextView == null) {
        break missingId;
      }

      id = R.id.txf_rate_textView;
      TextView txfRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (txfRateTextView == null) {
        break missingId;
      }

      id = R.id.txf_title_textView;
      TextView txfTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (txfTitleTextView == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; the nested toolbar binding, not the
      // raw included view, is what gets stored.
      return new ActivityMarketBinding((ConstraintLayout) rootView, endGuideline, lineChart,
          priceRangeTextView, startGuideline, binding_toolbarInclude, twaCheckBox,
          twaCheckConstraintLayout, twaCheckTitleTextView, twaConstraintLayout,
          twaHighLowRangeTextView, twaPriceTextView, twaQtyTextView, twaRateTextView,
          twaTitleTextView, twcCheckBox, twcCheckConstraintLayout, twcCheckTitleTextView,
          twcConstraintLayout, twcPriceTextView, twcQtyTextView, twcRateTextView, twcTitleTextView,
          txfCheckBox, txfCheckConstraintLayout, txfCheckTitleTextView, txfConstraintLayout,
          txfHighLowRangeTextView, txfPriceTextView, txfRateTextView, txfTitleTextView);
    }
    // getResourceName turns the saved numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null was dereferenced, so callers catching
    // by type must expect this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
