/*
 * Binds the view_holder_monitor_stock layout: a ConstraintLayout root plus seventeen descendants,
 * which are image and text views, two nested ConstraintLayouts and five Guidelines. Callers get an
 * instance from inflate, which inflates the layout and then delegates to bind, or by calling bind
 * directly on a view inflated from the same layout. bind looks up every descendant in a fixed
 * order and throws on the first one it cannot find. The private constructor therefore receives a
 * complete set of non-null views, and the public final fields never change after construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ViewHolderMonitorStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIconImageView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final TextView amplitudeTextView;

  /**
   * A nested ConstraintLayout, separate from rootView. bind finds it by id under the root, so it
   * is a child container, not the root itself.
   */
  @NonNull
  public final ConstraintLayout animateConstraintLayout;

  @NonNull
  public final ImageView bottomLineImageView;

  /**
   * guideline0 through guideline8 step by two. bind requires all five to exist in the layout even
   * though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline8;

  /**
   * A second nested ConstraintLayout, bound the same way as animateConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout infoConstraintLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView rateTextView;

  @NonNull
  public final TextView referenceTextView;

  @NonNull
  public final TextView stockKeyTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final ImageView trendImageView;

  /**
   * Called only from bind after all seventeen lookups succeed. The argument order must match the
   * order in which bind passes the views.
   */
  private ViewHolderMonitorStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addIconImageView, @NonNull ImageView addImageView,
      @NonNull TextView amplitudeTextView, @NonNull ConstraintLayout animateConstraintLayout,
      @NonNull ImageView bottomLineImageView, @NonNull Guideline guideline0,
      @NonNull Guideline guideline2, @NonNull Guideline guideline4, @NonNull Guideline guideline6,
      @NonNull Guideline guideline8, @NonNull ConstraintLayout infoConstraintLayout,
      @NonNull TextView priceTextView, @NonNull TextView rateTextView,
      @NonNull TextView referenceTextView, @NonNull TextView stockKeyTextView,
      @NonNull TextView stockNameTextView, @NonNull ImageView trendImageView) {
    this.rootView = rootView;
    this.addIconImageView = addIconImageView;
    this.addImageView = addImageView;
    this.amplitudeTextView = amplitudeTextView;
    this.animateConstraintLayout = animateConstraintLayout;
    this.bottomLineImageView = bottomLineImageView;
    this.guideline0 = guideline0;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guideline6 = guideline6;
    this.guideline8 = guideline8;
    this.infoConstraintLayout = infoConstraintLayout;
    this.priceTextView = priceTextView;
    this.rateTextView = rateTextView;
    this.referenceTextView = referenceTextView;
    this.stockKeyTextView = stockKeyTextView;
    this.stockNameTextView = stockNameTextView;
    this.trendImageView = trendImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMonitorStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMonitorStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. parent only shapes the layout params, and addView
    // attaches the view afterwards. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_holder_monitor_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMonitorStockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // The seventeen lookups run in the order shown, and only the first missing view is reported.
    // For example, if the first five views resolve but guideline_0 is absent, the break leaves id
    // at R.id.guideline_0, and any later missing ids are never checked.
    missingId: {
      id = R.id.add_icon_imageView;
      ImageView addIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (addIconImageView == null) {
        break missingId;
      }

      id = R.id.add_imageView;
      ImageView addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.amplitude_textView;
      TextView amplitudeTextView = ViewBindings.findChildViewById(rootView, id);
      if (amplitudeTextView == null) {
        break missingId;
      }

      id = R.id.animate_constraintLayout;
      ConstraintLayout animateConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (animateConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bottom_line_imageView;
      ImageView bottomLineImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineImageView == null) {
        break missingId;
      }

      // The guidelines are looked up like any other view; removing one from the layout makes bind
      // throw here.
      id = R.id.guideline_0;
      Guideline guideline0 = ViewBindings.findChildViewById(rootView, id);
      if (guideline0 == null) {
        break missingId;
      }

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

      // Falls after the guidelines in the order, so a missing info_constraintLayout is only
      // reported once all five guidelines are present.
      id = R.id.info_constraintLayout;
      ConstraintLayout infoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.rate_textView;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.reference_textView;
      TextView referenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (referenceTextView == null) {
        break missingId;
      }

      id = R.id.stock_key_textView;
      TextView stockKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockKeyTextView == null) {
        break missingId;
      }

      id = R.id.stock_name_textView;
      TextView stockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.trend_imageView;
      ImageView trendImageView = ViewBindings.findChildViewById(rootView, id);
      if (trendImageView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new ViewHolderMonitorStockBinding((ConstraintLayout) rootView, addIconImageView,
          addImageView, amplitudeTextView, animateConstraintLayout, bottomLineImageView, guideline0,
          guideline2, guideline4, guideline6, guideline8, infoConstraintLayout, priceTextView,
          rateTextView, referenceTextView, stockKeyTextView, stockNameTextView, trendImageView);
    }
    // Reached only through a break. id still holds the failed lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
