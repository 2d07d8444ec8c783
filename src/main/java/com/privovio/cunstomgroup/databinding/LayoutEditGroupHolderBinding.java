/*
 * Binds a group row layout with a ConstraintLayout root to typed references for its eleven
 * required children: a name text view, three image-and-touch-view pairs for delete, move and
 * rename, and four guidelines. Each inflate overload inflates the layout, optionally adds it to a
 * parent, and hands the root to bind. bind resolves the children one id at a time and creates the
 * instance only after all are found; otherwise it throws a NullPointerException that names the
 * first absent id. Each image view is paired with a separate plain View, so code that handles
 * touches must use the touch view field, not the icon.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

public final class LayoutEditGroupHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final View deleteTouchView;

  @NonNull
  public final TextView groupNameTextView;

  @NonNull
  public final Guideline holderEndGuideline;

  @NonNull
  public final Guideline holderStartGuideline;

  @NonNull
  public final ImageView moveImageView;

  @NonNull
  public final View moveTouchView;

  @NonNull
  public final Guideline nameStartGuideline;

  @NonNull
  public final Guideline renameEndGuideline;

  @NonNull
  public final ImageView renameImageView;

  @NonNull
  public final View renameTouchView;

  /**
   * Private; bind passes views that have already passed its null checks, which is why no field is
   * ever null.
   */
  private LayoutEditGroupHolderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView deleteImageView, @NonNull View deleteTouchView,
      @NonNull TextView groupNameTextView, @NonNull Guideline holderEndGuideline,
      @NonNull Guideline holderStartGuideline, @NonNull ImageView moveImageView,
      @NonNull View moveTouchView, @NonNull Guideline nameStartGuideline,
      @NonNull Guideline renameEndGuideline, @NonNull ImageView renameImageView,
      @NonNull View renameTouchView) {
    this.rootLayout = rootLayout;
    this.deleteImageView = deleteImageView;
    this.deleteTouchView = deleteTouchView;
    this.groupNameTextView = groupNameTextView;
    this.holderEndGuideline = holderEndGuideline;
    this.holderStartGuideline = holderStartGuideline;
    this.moveImageView = moveImageView;
    this.moveTouchView = moveTouchView;
    this.nameStartGuideline = nameStartGuideline;
    this.renameEndGuideline = renameEndGuideline;
    this.renameImageView = renameImageView;
    this.renameTouchView = renameTouchView;
  }

  /**
   * Returns the same view that bind received and cast, which is the root of the row.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutEditGroupHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the caller is responsible for adding getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditGroupHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is only used for layout params, because attachToRoot is false;
    // attaching is done by hand next so the method still returns a binding around the row root.
    View root = inflater.inflate(R.layout.layout_edit_group_holder, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditGroupHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup is typed by its local variable, so a view that has this id but a different
      // class fails with a ClassCastException rather than reaching the null check.
      id = R.id.delete_imageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.delete_touch_view;
      View deleteTouchView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTouchView == null) {
        break missingId;
      }

      id = R.id.group_name_textView;
      TextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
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

      // Missing views are reported in lookup order; with both move views absent, the error names
      // move_imageView because it is checked first.
      id = R.id.move_imageView;
      ImageView moveImageView = ViewBindings.findChildViewById(rootView, id);
      if (moveImageView == null) {
        break missingId;
      }

      id = R.id.move_touch_view;
      View moveTouchView = ViewBindings.findChildViewById(rootView, id);
      if (moveTouchView == null) {
        break missingId;
      }

      id = R.id.name_start_guideline;
      Guideline nameStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (nameStartGuideline == null) {
        break missingId;
      }

      id = R.id.rename_end_guideline;
      Guideline renameEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (renameEndGuideline == null) {
        break missingId;
      }

      id = R.id.rename_imageView;
      ImageView renameImageView = ViewBindings.findChildViewById(rootView, id);
      if (renameImageView == null) {
        break missingId;
      }

      id = R.id.rename_touch_view;
      View renameTouchView = ViewBindings.findChildViewById(rootView, id);
      if (renameTouchView == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout; a different root type makes bind throw a
      // ClassCastException after all lookups have succeeded.
      return new LayoutEditGroupHolderBinding((ConstraintLayout) rootView, deleteImageView,
          deleteTouchView, groupNameTextView, holderEndGuideline, holderStartGuideline, moveImageView,
          moveTouchView, nameStartGuideline, renameEndGuideline, renameImageView, renameTouchView);
    }
    // id holds the last id assigned before the break, so the message names exactly the child whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
