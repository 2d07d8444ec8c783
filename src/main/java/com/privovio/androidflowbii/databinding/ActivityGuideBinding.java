/*
 * Inflates the guide screen's layout, or takes a root that is already inflated, and finds its
 * pager, next button, skip text and tab strip by id. It keeps them in final fields. Both inflate
 * overloads end in bind, so every instance comes from bind with all fields non-null. A missing
 * view makes bind throw rather than return a partial object.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.androidflowbii.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 introViewPager2;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView skipTextView;

  @NonNull
  public final TabLayout tablayout;

  private ActivityGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 introViewPager2, @NonNull Button nextButton,
      @NonNull TextView skipTextView, @NonNull TabLayout tablayout) {
    this.rootView = rootView;
    this.introViewPager2 = introViewPager2;
    this.nextButton = nextButton;
    this.skipTextView = skipTextView;
    this.tablayout = tablayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false returns the layout's own root, which bind needs, while the
    // inflater still takes layout params from parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.intro_viewPager2;
      ViewPager2 introViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (introViewPager2 == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skip_textView;
      TextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new ActivityGuideBinding((ConstraintLayout) rootView, introViewPager2, nextButton,
          skipTextView, tablayout);
    }
    // Only the first absent view in lookup order is named; with next_button and tablayout both
    // missing, the message names next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
