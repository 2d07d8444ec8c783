/*
 * Gives typed access to the activity_web_loginlibrary layout, whose ConstraintLayout root must
 * contain a FragmentContainerView with ID container_fragmentContainerView. Inflating leads to
 * bind, which returns both views wrapped together or throws, naming the missing ID.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class ActivityWebLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * FragmentContainerView is the AndroidX host view for fragments; callers place fragments into it
   * through a FragmentManager using its ID.
   */
  @NonNull
  public final FragmentContainerView containerFragmentContainerView;

  private ActivityWebLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerFragmentContainerView) {
    this.rootLayout = rootView;
    this.containerFragmentContainerView = containerFragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityWebLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLoginlibraryBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container_fragmentContainerView;
      // The lookup searches beneath rootView, so the container must be a descendant, not the root
      // itself.
      FragmentContainerView containerFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (containerFragmentContainerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityWebLoginlibraryBinding((ConstraintLayout) rootView,
          containerFragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
