/*
 * Gives typed access to the views of the fragment_edit_custom_group_group layout: a Button, a
 * ConstraintLayout that holds it by name, and a RecyclerView. Both inflate overloads build the
 * view tree detached and then call bind, which is also the entry point for a tree inflated
 * elsewhere. bind either fills every field or throws, so a returned instance never has a missing
 * view.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

public final class FragmentEditCustomGroupGroupBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addGroupButton;

  @NonNull
  public final ConstraintLayout addGroupButtonContainerConstraintLayout;

  @NonNull
  public final RecyclerView editGroupRecyclerView;

  private FragmentEditCustomGroupGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addGroupButton,
      @NonNull ConstraintLayout addGroupButtonContainerConstraintLayout,
      @NonNull RecyclerView editGroupRecyclerView) {
    this.rootView = rootView;
    this.addGroupButton = addGroupButton;
    this.addGroupButtonContainerConstraintLayout = addGroupButtonContainerConstraintLayout;
    this.editGroupRecyclerView = editGroupRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and passes parent only so the root gets matching layout params,
    // then adds it by hand; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.add_group_button;
      Button addGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addGroupButton == null) {
        break missingId;
      }

      id = R.id.add_group_button_container_constraintLayout;
      ConstraintLayout addGroupButtonContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (addGroupButtonContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.edit_group_recyclerView;
      RecyclerView editGroupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editGroupRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentEditCustomGroupGroupBinding((ConstraintLayout) rootView, addGroupButton,
          addGroupButtonContainerConstraintLayout, editGroupRecyclerView);
    }
    // id names the failed lookup: with the button found but its container missing, id is
    // add_group_button_container_constraintLayout, and the message carries that resource name in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
