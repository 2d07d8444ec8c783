/*
 * Holds typed references to the views of the activity_edit_custom_group layout: a fragment
 * container FrameLayout, a TabLayout and a Toolbar under a ConstraintLayout root. Both inflate
 * methods inflate the layout and pass the root to bind. bind looks up each required child by ID
 * and either builds the binding or throws, naming the first missing ID.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityEditCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout editCustomGroupFragmentContainerFrameLayout;

  @NonNull
  public final TabLayout editCustomGroupTabLayout;

  @NonNull
  public final Toolbar editCustomGroupToolbar;

  private ActivityEditCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout editCustomGroupFragmentContainerFrameLayout,
      @NonNull TabLayout editCustomGroupTabLayout, @NonNull Toolbar editCustomGroupToolbar) {
    this.rootView = rootView;
    this.editCustomGroupFragmentContainerFrameLayout = editCustomGroupFragmentContainerFrameLayout;
    this.editCustomGroupTabLayout = editCustomGroupTabLayout;
    this.editCustomGroupToolbar = editCustomGroupToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and only then added to parent, so a true attachToParent needs
   * a non-null parent. bind runs after attaching either way.
   */
  @NonNull
  public static ActivityEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order and sets id before each lookup, so a break out of the
   * labelled block leaves id on the absent view. For example, if the tab layout is missing, id
   * ends as edit_customGroup_tabLayout and the message carries its resource name. rootView must
   * itself be a ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityEditCustomGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_customGroup_fragment_container_frameLayout;
      FrameLayout editCustomGroupFragmentContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (editCustomGroupFragmentContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.edit_customGroup_tabLayout;
      TabLayout editCustomGroupTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (editCustomGroupTabLayout == null) {
        break missingId;
      }

      id = R.id.edit_customGroup_toolbar;
      Toolbar editCustomGroupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editCustomGroupToolbar == null) {
        break missingId;
      }

      return new ActivityEditCustomGroupBinding((ConstraintLayout) rootView,
          editCustomGroupFragmentContainerFrameLayout, editCustomGroupTabLayout,
          editCustomGroupToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
