/*
 * Gives typed access to the fragment_selection_screen layout: three marquee text views, a
 * ViewFlipper, a search ImageView, a TabLayout, a ViewPager2 and a top ConstraintLayout. Either
 * inflate overload inflates the layout and passes its root to bind. bind finds these eight
 * children by id and then builds the object through the private constructor. If any child is
 * absent, bind throws a NullPointerException naming it, so a returned instance always holds all
 * eight views.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.androidflowbii.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSelectionScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three marquee fields come from separate ids, marquee_1_textView through
   * marquee_3_textView, and bind checks them in that order before the flipper.
   */
  @NonNull
  public final TextView marquee1TextView;

  @NonNull
  public final TextView marquee2TextView;

  @NonNull
  public final TextView marquee3TextView;

  @NonNull
  public final ViewFlipper marqueeViewFlipper;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final TabLayout subpageTabLayout;

  @NonNull
  public final ViewPager2 subpageViewPager2;

  @NonNull
  public final ConstraintLayout topConstrainLayout;

  /**
   * Only bind calls this, once every lookup has returned a view, so each final field is set
   * exactly once to a non-null reference.
   */
  private FragmentSelectionScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView marquee1TextView, @NonNull TextView marquee2TextView,
      @NonNull TextView marquee3TextView, @NonNull ViewFlipper marqueeViewFlipper,
      @NonNull ImageView searchImageView, @NonNull TabLayout subpageTabLayout,
      @NonNull ViewPager2 subpageViewPager2, @NonNull ConstraintLayout topConstrainLayout) {
    this.rootView = rootView;
    this.marquee1TextView = marquee1TextView;
    this.marquee2TextView = marquee2TextView;
    this.marquee3TextView = marquee3TextView;
    this.marqueeViewFlipper = marqueeViewFlipper;
    this.searchImageView = searchImageView;
    this.subpageTabLayout = subpageTabLayout;
    this.subpageViewPager2 = subpageViewPager2;
    this.topConstrainLayout = topConstrainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not applied and nothing is
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentSelectionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root; when attachToParent
    // is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_selection_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id that is not found, in the order below: if both subpage_viewPager2 and
   * top_constrainLayout are absent, the message names subpage_viewPager2, since it is checked
   * first.
   */
  @NonNull
  public static FragmentSelectionScreenBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.marquee_1_textView;
      TextView marquee1TextView = ViewBindings.findChildViewById(rootView, id);
      if (marquee1TextView == null) {
        break missingId;
      }

      id = R.id.marquee_2_textView;
      TextView marquee2TextView = ViewBindings.findChildViewById(rootView, id);
      if (marquee2TextView == null) {
        break missingId;
      }

      id = R.id.marquee_3_textView;
      TextView marquee3TextView = ViewBindings.findChildViewById(rootView, id);
      if (marquee3TextView == null) {
        break missingId;
      }

      id = R.id.marquee_viewFlipper;
      ViewFlipper marqueeViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (marqueeViewFlipper == null) {
        break missingId;
      }

      id = R.id.search_imageView;
      ImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.subpage_tabLayout;
      TabLayout subpageTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (subpageTabLayout == null) {
        break missingId;
      }

      id = R.id.subpage_viewPager2;
      ViewPager2 subpageViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (subpageViewPager2 == null) {
        break missingId;
      }

      id = R.id.top_constrainLayout;
      ConstraintLayout topConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (topConstrainLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must still be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new FragmentSelectionScreenBinding((ConstraintLayout) rootView, marquee1TextView,
          marquee2TextView, marquee3TextView, marqueeViewFlipper, searchImageView, subpageTabLayout,
          subpageViewPager2, topConstrainLayout);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
