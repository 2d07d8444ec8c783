/*
 * Binds the stock-transfer choice list layout, whose one looked-up child is a RecyclerView.
 * inflate builds the tree and hands it to bind, which returns a binding only when that view is
 * found and otherwise throws with its resource name.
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

public final class LayoutTransferStockChooseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null on any instance; bind refuses to construct one without it.
   */
  @NonNull
  public final RecyclerView transferStockChooseRecyclerView;

  private LayoutTransferStockChooseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView transferStockChooseRecyclerView) {
    this.rootView = rootView;
    this.transferStockChooseRecyclerView = transferStockChooseRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferStockChooseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferStockChooseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; when attachToParent is true, it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.layout_transfer_stock_choose_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferStockChooseListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one lookup, the only possible failure reports transfer_stock_choose_recyclerView.
    missingId: {
      id = R.id.transfer_stock_choose_recyclerView;
      RecyclerView transferStockChooseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transferStockChooseRecyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new LayoutTransferStockChooseListBinding((ConstraintLayout) rootView,
          transferStockChooseRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
