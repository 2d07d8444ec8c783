/*
 * Gives typed access to the visit_bind_activity_visit_bind layout: a ConstraintLayout root holding
 * a FragmentContainerView. inflate creates the tree, and bind looks up the container by id. bind
 * either returns a binding or throws with the resource name of the container id when it is absent.
 * Both references are final and set once in the private constructor.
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

public final class VisitBindActivityVisitBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerFragmentContainerView;

  private VisitBindActivityVisitBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerFragmentContainerView) {
    this.rootView = rootView;
    this.containerFragmentContainerView = containerFragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitBindActivityVisitBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindActivityVisitBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only on request; a non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.visit_bind_activity_visit_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitBindActivityVisitBindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The container is the only required child, so the message can only name
    // container_fragmentContainerView.
    missingId: {
      id = R.id.container_fragmentContainerView;
      FragmentContainerView containerFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (containerFragmentContainerView == null) {
        break missingId;
      }

      // The root is cast only after the container is found, so a non-ConstraintLayout root that
      // does contain a container raises ClassCastException instead.
      return new VisitBindActivityVisitBindBinding((ConstraintLayout) rootView,
          containerFragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
