/*
 * Binds the grid-group cell layout to typed references. inflate creates the tree from
 * R.layout.view_holder_grid_group and passes it to bind. bind looks up eleven child views by id
 * and either builds the binding or throws, naming the first id not found. The binding keeps the
 * root ConstraintLayout, two nested ConstraintLayouts (animate and info), a plain View, two
 * ImageViews and six TextViews for stock key, name, price, rate, reference and amplitude. Every
 * reference is final and set once, so a binding stays tied to the one view tree it was built from.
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

import com.privovio.androidflowbii.R;

public final class ViewHolderGridGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amplitudeTextView;

  @NonNull
  public final ConstraintLayout animateConstraintLayout;

  /**
   * This field is typed as a plain View, so callers must cast it to use any widget-specific
   * methods.
   */
  @NonNull
  public final View animateView;

  @NonNull
  public final ImageView barImageView;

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
   * The constructor is private, so a binding can only come from inflate or bind, which pass only
   * non-null views.
   */
  private ViewHolderGridGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amplitudeTextView, @NonNull ConstraintLayout animateConstraintLayout,
      @NonNull View animateView, @NonNull ImageView barImageView,
      @NonNull ConstraintLayout infoConstraintLayout, @NonNull TextView priceTextView,
      @NonNull TextView rateTextView, @NonNull TextView referenceTextView,
      @NonNull TextView stockKeyTextView, @NonNull TextView stockNameTextView,
      @NonNull ImageView trendImageView) {
    this.rootView = rootView;
    this.amplitudeTextView = amplitudeTextView;
    this.animateConstraintLayout = animateConstraintLayout;
    this.animateView = animateView;
    this.barImageView = barImageView;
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
    // Returns the same ConstraintLayout that bind received; this is the view to add to a parent.
    return rootView;
  }

  @NonNull
  public static ViewHolderGridGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes are not turned
    // into layout params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderGridGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the cell root rather than the parent,
    // and addView below performs any attaching. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_grid_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderGridGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it holds the id of the view that was not
    // found. Later lookups are skipped, so only the first gap is reported.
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

      // This lookup asks only for a View, so any widget type carrying the animate_View id
      // satisfies it.
      id = R.id.animate_View;
      View animateView = ViewBindings.findChildViewById(rootView, id);
      if (animateView == null) {
        break missingId;
      }

      id = R.id.bar_imageView;
      ImageView barImageView = ViewBindings.findChildViewById(rootView, id);
      if (barImageView == null) {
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

      // Reached only when all eleven lookups returned non-null. The root cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new ViewHolderGridGroupBinding((ConstraintLayout) rootView, amplitudeTextView,
          animateConstraintLayout, animateView, barImageView, infoConstraintLayout, priceTextView,
          rateTextView, referenceTextView, stockKeyTextView, stockNameTextView, trendImageView);
    }
    // Resolves the id left by the failed step. For example, a missing trend_imageView after ten
    // successful lookups gives a resource name ending in id/trend_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
