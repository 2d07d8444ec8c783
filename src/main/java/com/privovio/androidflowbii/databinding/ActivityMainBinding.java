/*
 * Binds the main screen's layout, which has a bottom navigation bar and a frame for subpages, to
 * typed fields. Instances are built only through bind, reached directly or through inflate. Each
 * required view is looked up by id, and the first one not found ends in a NullPointerException
 * naming it.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView mainBottomNavigation;

  @NonNull
  public final FrameLayout subpageFrameLayout;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView mainBottomNavigation,
      @NonNull FrameLayout subpageFrameLayout) {
    this.rootView = rootView;
    this.mainBottomNavigation = mainBottomNavigation;
    this.subpageFrameLayout = subpageFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root instead of parent, which is what bind must
    // receive; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the error, with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.main_bottomNavigation;
      BottomNavigationView mainBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      id = R.id.subpage_frameLayout;
      FrameLayout subpageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (subpageFrameLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new ActivityMainBinding((ConstraintLayout) rootView, mainBottomNavigation,
          subpageFrameLayout);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
