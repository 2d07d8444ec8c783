/*
 * Binds the five-detail bid row layout to typed view references. inflate builds the tree from
 * R.layout.view_holder_five_detail_bid and passes it to bind. bind looks up each required child by
 * id and either returns a binding or throws, naming the first id it could not find. The binding
 * holds the root ConstraintLayout, the bar, two guidelines and the price and volume text views,
 * all set once in the private constructor.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;
import com.privovio.androidflowbii.view.singlestock.fivedetail.BidAskPercentView;

public final class ViewHolderFiveDetailBidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BidAskPercentView barContainer;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * This field is not looked up by id: bind stores the root view itself here, so it is the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout unexecutedRootConstraintLayout;

  @NonNull
  public final TextView volumeTextView;

  /**
   * Reached only from bind, after every lookup has succeeded, so each argument is non-null.
   */
  private ViewHolderFiveDetailBidBinding(@NonNull ConstraintLayout rootView,
      @NonNull BidAskPercentView barContainer, @NonNull Guideline leftGuideline,
      @NonNull TextView priceTextView, @NonNull Guideline rightGuideline,
      @NonNull ConstraintLayout unexecutedRootConstraintLayout, @NonNull TextView volumeTextView) {
    this.rootView = rootView;
    this.barContainer = barContainer;
    this.leftGuideline = leftGuideline;
    this.priceTextView = priceTextView;
    this.rightGuideline = rightGuideline;
    this.unexecutedRootConstraintLayout = unexecutedRootConstraintLayout;
    this.volumeTextView = volumeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFiveDetailBidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFiveDetailBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false. Attaching is done by addView below, so bind gets the inflated row rather than
    // the parent.
    View root = inflater.inflate(R.layout.view_holder_five_detail_bid, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFiveDetailBidBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id still names
    // the view that was missing. Views are checked in the order written, and only the first
    // missing one is reported.
    missingId: {
      id = R.id.bar_container;
      BidAskPercentView barContainer = ViewBindings.findChildViewById(rootView, id);
      if (barContainer == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // This step needs no lookup and has no failure path, since it reuses the root. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout unexecutedRootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.volume_textView;
      TextView volumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeTextView == null) {
        break missingId;
      }

      return new ViewHolderFiveDetailBidBinding((ConstraintLayout) rootView, barContainer,
          leftGuideline, priceTextView, rightGuideline, unexecutedRootConstraintLayout,
          volumeTextView);
    }
    // Turns the numeric id into its resource name. For example, a missing price_textView yields a
    // name of the form package:id/price_textView, which is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
