/*
 * Binds a ConstraintLayout-rooted layout with five required children: a BidAskPercentView, two
 * Guidelines and two TextViews. Either inflate overload inflates the layout and passes the root to
 * bind. bind finds each child by id in the order of the fields and throws NullPointerException
 * naming the first id not found.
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

public final class ViewHolderFiveDetailAskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as BidAskPercentView, so the view at bar_container must be that class; the generic
   * result of findChildViewById is cast at the assignment, and a view of another class there
   * throws ClassCastException.
   */
  @NonNull
  public final BidAskPercentView barContainer;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView volumeTextView;

  private ViewHolderFiveDetailAskBinding(@NonNull ConstraintLayout rootView,
      @NonNull BidAskPercentView barContainer, @NonNull Guideline leftGuideline,
      @NonNull TextView priceTextView, @NonNull Guideline rightGuideline,
      @NonNull TextView volumeTextView) {
    this.rootView = rootView;
    this.barContainer = barContainer;
    this.leftGuideline = leftGuideline;
    this.priceTextView = priceTextView;
    this.rightGuideline = rightGuideline;
    this.volumeTextView = volumeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFiveDetailAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFiveDetailAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment happens through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_five_detail_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFiveDetailAskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This is the first lookup, so if the bar view and any later child are both absent,
      // bar_container is the id named in the message.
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

      id = R.id.volume_textView;
      TextView volumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeTextView == null) {
        break missingId;
      }

      // All five children are known to be non-null at this point, which is what the @NonNull
      // fields rely on; the root cast still throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ViewHolderFiveDetailAskBinding((ConstraintLayout) rootView, barContainer,
          leftGuideline, priceTextView, rightGuideline, volumeTextView);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
