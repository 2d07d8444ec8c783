/*
 * Holds typed references to the views of the activity_search layout: a fragment container, a
 * Toolbar and a title TextView, plus the ConstraintLayout root. inflate loads the layout and hands
 * the root to bind. bind finds each required child by ID and either builds the binding or throws,
 * naming the first ID not found.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, cast from it in bind rather than looked up by ID.
   */
  @NonNull
  public final ConstraintLayout searchContainerConstraintLayout;

  @NonNull
  public final FragmentContainerView searchFragmentContainerView;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchContainerConstraintLayout,
      @NonNull FragmentContainerView searchFragmentContainerView, @NonNull Toolbar searchToolbar,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.searchContainerConstraintLayout = searchContainerConstraintLayout;
    this.searchFragmentContainerView = searchFragmentContainerView;
    this.searchToolbar = searchToolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the view to parent only when attachToParent is true.
   * That path requires parent to be non-null.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each lookup, so a break leaves it on the missing view, and that view's
   * resource name goes into the NullPointerException message. rootView is cast to ConstraintLayout
   * before any lookup, so a root of another type throws ClassCastException at once.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout searchContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.search_fragmentContainerView;
      FragmentContainerView searchFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      return new ActivitySearchBinding((ConstraintLayout) rootView, searchContainerConstraintLayout,
          searchFragmentContainerView, searchToolbar, toolbarTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
