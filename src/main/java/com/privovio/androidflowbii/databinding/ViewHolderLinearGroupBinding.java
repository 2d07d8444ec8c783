/*
 * Binds the linear-group row layout to typed references. inflate builds the tree from
 * R.layout.view_holder_linear_group and passes it to bind. bind looks up fourteen child views by
 * id and either builds the binding or throws, naming the first id not found. Compared with the
 * grid-group binding, it adds a bottom-line image and four guidelines, and has no animate view or
 * bar image. The stock key, name, price, rate, reference and amplitude text views, the trend image
 * and the animate and info layouts are shared with that binding. All fields are final and set once
 * from bind's results.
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

public final class ViewHolderLinearGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amplitudeTextView;

  @NonNull
  public final ConstraintLayout animateConstraintLayout;

  /**
   * Bound by bottom_line_imageView, which the grid-group layout does not bind.
   */
  @NonNull
  public final ImageView bottomLineImageView;

  /**
   * The four guidelines are bound like any other child, so a layout lacking any of guideline_2,
   * _4, _6 or _8 makes bind throw, even if no caller reads these fields.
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
   * The constructor is private, so every instance comes from bind, which passes it only non-null
   * views.
   */
  private ViewHolderLinearGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amplitudeTextView, @NonNull ConstraintLayout animateConstraintLayout,
      @NonNull ImageView bottomLineImageView, @NonNull Guideline guideline2,
      @NonNull Guideline guideline4, @NonNull Guideline guideline6, @NonNull Guideline guideline8,
      @NonNull ConstraintLayout infoConstraintLayout, @NonNull TextView priceTextView,
      @NonNull TextView rateTextView, @NonNull TextView referenceTextView,
      @NonNull TextView stockKeyTextView, @NonNull TextView stockNameTextView,
      @NonNull ImageView trendImageView) {
    this.rootView = rootView;
    this.amplitudeTextView = amplitudeTextView;
    this.animateConstraintLayout = animateConstraintLayout;
    this.bottomLineImageView = bottomLineImageView;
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
  public static ViewHolderLinearGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes are not turned
    // into layout params until it is placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderLinearGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for building layout params. Attaching is done by addView below, so
    // bind receives the row root rather than the parent. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_holder_linear_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderLinearGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id naming the missing view.
    // Checks run in the written order: amplitude, animate, bottom line, guidelines 2/4/6/8, info,
    // then the text and trend views.
    missingId: {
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

      // The guidelines are checked in ascending order. For example, if guideline_6 is absent,
      // guideline_2 and guideline_4 are found, the search stops there, and the message names
      // guideline_6.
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

      // Reached only when all fourteen lookups returned non-null. The root cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new ViewHolderLinearGroupBinding((ConstraintLayout) rootView, amplitudeTextView,
          animateConstraintLayout, bottomLineImageView, guideline2, guideline4, guideline6,
          guideline8, infoConstraintLayout, priceTextView, rateTextView, referenceTextView,
          stockKeyTextView, stockNameTextView, trendImageView);
    }
    // Resolves the failing id to its resource name, of the form package:id/entry, and appends it
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
