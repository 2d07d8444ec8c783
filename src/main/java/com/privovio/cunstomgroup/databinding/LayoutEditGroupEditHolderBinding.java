/*
 * Wraps an inflated edit row whose root is a ConstraintLayout and holds typed references to its
 * seven required children: a button, an edit text, a text view, an image view, a plain touch View
 * and two guidelines. Both inflate overloads end in bind, which looks each child up by id in a
 * fixed order. It builds the object only when every lookup succeeds, so each public field is
 * non-null once an instance exists. Callers then read the fields directly and use getRoot to place
 * the row.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

public final class LayoutEditGroupEditHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button editGroupNameCompleteButton;

  @NonNull
  public final EditText editGroupNameEditText;

  @NonNull
  public final TextView editGroupNameTextView;

  @NonNull
  public final ImageView editRenameImageView;

  @NonNull
  public final View editRenameTouchView;

  @NonNull
  public final Guideline holderEndGuideline;

  @NonNull
  public final Guideline holderStartGuideline;

  /**
   * Private, so bind is the only caller; the references are stored unchecked because bind has
   * already rejected nulls.
   */
  private LayoutEditGroupEditHolderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button editGroupNameCompleteButton, @NonNull EditText editGroupNameEditText,
      @NonNull TextView editGroupNameTextView, @NonNull ImageView editRenameImageView,
      @NonNull View editRenameTouchView, @NonNull Guideline holderEndGuideline,
      @NonNull Guideline holderStartGuideline) {
    this.rootLayout = rootLayout;
    this.editGroupNameCompleteButton = editGroupNameCompleteButton;
    this.editGroupNameEditText = editGroupNameEditText;
    this.editGroupNameTextView = editGroupNameTextView;
    this.editRenameImageView = editRenameImageView;
    this.editRenameTouchView = editRenameTouchView;
    this.holderEndGuideline = holderEndGuideline;
    this.holderStartGuideline = holderStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutEditGroupEditHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, so the root keeps
    // whatever its own layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditGroupEditHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent here only supplies layout
    // params; adding to the parent happens below, and bind then gets the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_edit_group_edit_holder, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditGroupEditHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing only the earliest one is
      // reported.
      id = R.id.edit_group_name_complete_button;
      Button editGroupNameCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (editGroupNameCompleteButton == null) {
        break missingId;
      }

      id = R.id.edit_group_name_editText;
      EditText editGroupNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (editGroupNameEditText == null) {
        break missingId;
      }

      id = R.id.edit_group_name_textView;
      TextView editGroupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (editGroupNameTextView == null) {
        break missingId;
      }

      id = R.id.edit_rename_imageView;
      ImageView editRenameImageView = ViewBindings.findChildViewById(rootView, id);
      if (editRenameImageView == null) {
        break missingId;
      }

      id = R.id.edit_rename_touch_view;
      View editRenameTouchView = ViewBindings.findChildViewById(rootView, id);
      if (editRenameTouchView == null) {
        break missingId;
      }

      id = R.id.holder_end_guideline;
      Guideline holderEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (holderEndGuideline == null) {
        break missingId;
      }

      id = R.id.holder_start_guideline;
      Guideline holderStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (holderStartGuideline == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type ends bind
      // with a ClassCastException instead of the missing-view message.
      return new LayoutEditGroupEditHolderBinding((ConstraintLayout) rootView,
          editGroupNameCompleteButton, editGroupNameEditText, editGroupNameTextView,
          editRenameImageView, editRenameTouchView, holderEndGuideline, holderStartGuideline);
    }
    // Reached only through a break, with id still naming the failed lookup; a layout lacking
    // edit_group_name_editText gives a message ending in that id's full resource name, such as
    // package:id/edit_group_name_editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
