/*
 * Holds typed references for the custom_group_layout_add_stock_choose_list layout, a
 * ConstraintLayout root holding one RecyclerView. inflate loads the layout and passes the root to
 * bind. bind looks up the RecyclerView by ID and builds the binding, or throws when it is absent.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

public final class CustomGroupLayoutAddStockChooseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView customGroupAddStockChooseRecyclerView;

  private CustomGroupLayoutAddStockChooseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView customGroupAddStockChooseRecyclerView) {
    this.rootView = rootView;
    this.customGroupAddStockChooseRecyclerView = customGroupAddStockChooseRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGroupLayoutAddStockChooseListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds to parent only when attachToParent is true, so that case needs a
   * non-null parent.
   */
  @NonNull
  public static CustomGroupLayoutAddStockChooseListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_group_layout_add_stock_choose_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single required child, a break from the labelled block always leaves id on the
   * RecyclerView ID, which getResourceName turns into the exception message. A root that is not a
   * ConstraintLayout fails the cast instead.
   */
  @NonNull
  public static CustomGroupLayoutAddStockChooseListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_group_add_stock_choose_recyclerView;
      RecyclerView customGroupAddStockChooseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customGroupAddStockChooseRecyclerView == null) {
        break missingId;
      }

      return new CustomGroupLayoutAddStockChooseListBinding((ConstraintLayout) rootView,
          customGroupAddStockChooseRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
