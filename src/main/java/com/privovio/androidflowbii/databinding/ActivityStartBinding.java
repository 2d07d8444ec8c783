/*
 * Binds the views of the activity_start layout to typed fields so callers can reach them without
 * repeated ID lookups. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each required child by ID and stops at the first one that is absent. When all five images are
 * present, it passes them and the root to the private constructor. The object only holds
 * references; its fields are final and never change after construction.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ActivityStartBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the interface's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cmoneyLogoImageView;

  @NonNull
  public final ImageView cmoneySloganImageView;

  @NonNull
  public final ImageView cmoneyTitleImageView;

  @NonNull
  public final ImageView flowBiiLogoImageView;

  @NonNull
  public final ImageView flowBiiTitleImageView;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already been
   * checked for null before it is stored.
   */
  private ActivityStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cmoneyLogoImageView, @NonNull ImageView cmoneySloganImageView,
      @NonNull ImageView cmoneyTitleImageView, @NonNull ImageView flowBiiLogoImageView,
      @NonNull ImageView flowBiiTitleImageView) {
    this.rootView = rootView;
    this.cmoneyLogoImageView = cmoneyLogoImageView;
    this.cmoneySloganImageView = cmoneySloganImageView;
    this.cmoneyTitleImageView = cmoneyTitleImageView;
    this.flowBiiLogoImageView = flowBiiLogoImageView;
    this.flowBiiTitleImageView = flowBiiTitleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attaching lets the parent supply only layout params; attachment
    // happens through addView below. A true attachToParent with a null parent makes addView throw
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so after a break id names the failed lookup. For
    // example, if only the third image is absent, the first two are found, id holds the third ID,
    // and the fourth and fifth are never looked up.
    missingId: {
      id = R.id.cmoney_logo_imageView;
      ImageView cmoneyLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (cmoneyLogoImageView == null) {
        break missingId;
      }

      id = R.id.cmoney_slogan_imageView;
      ImageView cmoneySloganImageView = ViewBindings.findChildViewById(rootView, id);
      if (cmoneySloganImageView == null) {
        break missingId;
      }

      id = R.id.cmoney_title_imageView;
      ImageView cmoneyTitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (cmoneyTitleImageView == null) {
        break missingId;
      }

      id = R.id.flow_bii_logo_imageView;
      ImageView flowBiiLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (flowBiiLogoImageView == null) {
        break missingId;
      }

      id = R.id.flow_bii_title_imageView;
      ImageView flowBiiTitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (flowBiiTitleImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is given the root of a different layout.
      return new ActivityStartBinding((ConstraintLayout) rootView, cmoneyLogoImageView,
          cmoneySloganImageView, cmoneyTitleImageView, flowBiiLogoImageView, flowBiiTitleImageView);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
