/*
 * Binds a stock list row layout with a ConstraintLayout root to typed references for its twelve
 * required children: stock key and name text views, image-and-touch-view pairs for delete, move
 * and transfer, and four guidelines. The inflate overloads inflate the row, attach it to a parent
 * when asked, and pass the root to bind. bind finds the children by id in a fixed order and builds
 * the instance only if none is missing, so every public field is non-null afterwards. It uses the
 * same R.id constants as the group row binding for the delete, move, holder and name-start views,
 * so one id serves both layouts.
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

public final class LayoutEditStocklistHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final View deleteTouchView;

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
  public final TextView stockKeyTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final Guideline transferEndGuideline;

  @NonNull
  public final ImageView transferImageView;

  @NonNull
  public final View transferTouchView;

  /**
   * Private; only bind constructs instances, after each view has passed its null check.
   */
  private LayoutEditStocklistHolderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView deleteImageView, @NonNull View deleteTouchView,
      @NonNull Guideline holderEndGuideline, @NonNull Guideline holderStartGuideline,
      @NonNull ImageView moveImageView, @NonNull View moveTouchView,
      @NonNull Guideline nameStartGuideline, @NonNull TextView stockKeyTextView,
      @NonNull TextView stockNameTextView, @NonNull Guideline transferEndGuideline,
      @NonNull ImageView transferImageView, @NonNull View transferTouchView) {
    this.rootLayout = rootLayout;
    this.deleteImageView = deleteImageView;
    this.deleteTouchView = deleteTouchView;
    this.holderEndGuideline = holderEndGuideline;
    this.holderStartGuideline = holderStartGuideline;
    this.moveImageView = moveImageView;
    this.moveTouchView = moveTouchView;
    this.nameStartGuideline = nameStartGuideline;
    this.stockKeyTextView = stockKeyTextView;
    this.stockNameTextView = stockNameTextView;
    this.transferEndGuideline = transferEndGuideline;
    this.transferImageView = transferImageView;
    this.transferTouchView = transferTouchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutEditStocklistHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row; nothing is added to any container, and no parent supplies layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditStocklistHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root itself; the parent only
    // supplies layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.layout_edit_stocklist_holder, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditStocklistHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If the view found under this id is not an ImageView, the assignment throws a
      // ClassCastException before the null check can report it as missing.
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

      // Both stock text views are required; a row layout without stock_key_textView stops here
      // even if stock_name_textView is present.
      id = R.id.stock_key_textView;
      TextView stockKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockKeyTextView == null) {
        break missingId;
      }

      id = R.id.stock_name_textView;
      TextView stockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.transfer_end_guideline;
      Guideline transferEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (transferEndGuideline == null) {
        break missingId;
      }

      id = R.id.transfer_imageView;
      ImageView transferImageView = ViewBindings.findChildViewById(rootView, id);
      if (transferImageView == null) {
        break missingId;
      }

      id = R.id.transfer_touch_view;
      View transferTouchView = ViewBindings.findChildViewById(rootView, id);
      if (transferTouchView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root produces a
      // ClassCastException, not the missing-view error.
      return new LayoutEditStocklistHolderBinding((ConstraintLayout) rootView, deleteImageView,
          deleteTouchView, holderEndGuideline, holderStartGuideline, moveImageView, moveTouchView,
          nameStartGuideline, stockKeyTextView, stockNameTextView, transferEndGuideline,
          transferImageView, transferTouchView);
    }
    // Runs only after a break, when id still holds the failed lookup; getResourceName turns it
    // into the full name, such as package:id/transfer_touch_view, which becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
