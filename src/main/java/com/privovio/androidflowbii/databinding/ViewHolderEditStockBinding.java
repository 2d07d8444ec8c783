/*
 * Binds a ConstraintLayout-rooted layout with ten required children: two ImageViews, two plain
 * Views, four Guidelines and two TextViews. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves every child by id in the order of the fields and returns a binding
 * only when all ten exist. Any absence ends the lookups at that id and throws NullPointerException
 * naming it, so a layout that drops or renames one of these ids fails at bind rather than at later
 * use.
 */
package com.privovio.androidflowbii.databinding;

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

import com.privovio.androidflowbii.R;

public final class ViewHolderEditStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImageView;

  /**
   * Typed as a plain View, so only View members are reachable without a cast; the same holds for
   * moveTouchView.
   */
  @NonNull
  public final View deleteTouchView;

  /**
   * Guidelines are exposed like any other child, so code holding the binding can reposition them,
   * for example with setGuidelinePercent.
   */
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

  /**
   * Private, so instances come only from bind, which passes all ten children after each lookup has
   * succeeded.
   */
  private ViewHolderEditStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImageView, @NonNull View deleteTouchView,
      @NonNull Guideline holderEndGuideline, @NonNull Guideline holderStartGuideline,
      @NonNull ImageView moveImageView, @NonNull View moveTouchView,
      @NonNull Guideline nameStartGuideline, @NonNull TextView stockKeyTextView,
      @NonNull TextView stockNameTextView, @NonNull Guideline transferEndGuideline) {
    this.rootView = rootView;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderEditStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderEditStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment happens through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_edit_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderEditStockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the message. If both delete_touch_view and stock_name_textView are
      // absent, id holds delete_touch_view when the break happens, so only that name appears.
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

      // The root is cast last, after all ten lookups, so a root that is not a ConstraintLayout
      // yields ClassCastException rather than the missing-view error.
      return new ViewHolderEditStockBinding((ConstraintLayout) rootView, deleteImageView,
          deleteTouchView, holderEndGuideline, holderStartGuideline, moveImageView, moveTouchView,
          nameStartGuideline, stockKeyTextView, stockNameTextView, transferEndGuideline);
    }
    // getResourceName gives the full package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
