/*
 * Holds the shared centered-title toolbar layout: a ConstraintLayout root with a Toolbar and a
 * TitleTextView. Besides its own inflate path, the verify and web page bindings call bind on their
 * toolbar_include view. A change to the IDs here therefore makes both of those pages fail to bind.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;
import com.privovio.loginlibrary.view.custom.TitleTextView;

/**
 * Use the {@link #inflate} methods included in this class to create an instance of this
 * binding class for use in a {@link android.app.Activity}, {@link android.app.Dialog}, or
 * {@link android.view.Menu}.
 *
 * <p>to get a reference to the root View, use the {@link #getRoot} method.</p>
 */
public final class LayoutCenterTitleToolbarLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.normal_toolbar inside the root that was passed to bind.
   */
  @NonNull
  public final Toolbar normalToolbar;

  /**
   * Custom TitleTextView found by R.id.toolbar_title_textView.
   */
  @NonNull
  public final TitleTextView toolbarTitleTextView;

  private LayoutCenterTitleToolbarLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar normalToolbar, @NonNull TitleTextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.normalToolbar = normalToolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterTitleToolbarLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterTitleToolbarLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. Attaching, if requested, happens by hand on the next line, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_center_title_toolbar_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterTitleToolbarLoginlibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.normal_toolbar;
      Toolbar normalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TitleTextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The cast requires the include's top element to be a ConstraintLayout, or
      // ClassCastException is thrown.
      return new LayoutCenterTitleToolbarLoginlibraryBinding((ConstraintLayout) rootView,
          normalToolbar, toolbarTitleTextView);
    }
    // The name comes from the view's own resources, so a failure inside a parent binding's include
    // still reports the toolbar's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
