/*
 * Gives typed access to the activity_main_loginlibrary layout, whose root must be a
 * ConstraintLayout holding a child with ID fragment_container_constraintLayout. Both inflate
 * overloads build the view tree and then call bind. bind finds that child and wraps the root and
 * the child in one object; if the child is absent, it throws instead of returning a partial
 * object.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class ActivityMainLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout fragmentContainerConstraintLayout;

  /**
   * Private, so an instance only comes from bind after the child lookup has succeeded.
   */
  private ActivityMainLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentContainerConstraintLayout) {
    this.rootLayout = rootView;
    this.fragmentContainerConstraintLayout = fragmentContainerConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params, while attaching stays a
    // separate step.
    View root = inflater.inflate(R.layout.activity_main_loginlibrary, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLoginlibraryBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_container_constraintLayout;
      ConstraintLayout fragmentContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerConstraintLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityMainLoginlibraryBinding((ConstraintLayout) rootView,
          fragmentContainerConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
