/*
 * Gives typed access to the activity_edit_list layout: a button, its container, a RecyclerView,
 * and an included toolbar wrapped in its own MainToolBarBinding. inflate inflates the layout and
 * passes the root to bind. bind finds each required child by id in order and builds the binding
 * only when all four are present; otherwise it throws with the missing id's name.
 */
package com.privovio.androidflowbii.databinding;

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

import com.privovio.androidflowbii.R;

public final class ActivityEditListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addStockButton;

  @NonNull
  public final ConstraintLayout addStockButtonContainerConstraintLayout;

  @NonNull
  public final RecyclerView editStockListRecyclerView;

  /**
   * A binding object rather than a View: bind finds the included root and wraps it with
   * MainToolBarBinding.bind.
   */
  @NonNull
  public final MainToolBarBinding toolbarInclude;

  private ActivityEditListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addStockButton,
      @NonNull ConstraintLayout addStockButtonContainerConstraintLayout,
      @NonNull RecyclerView editStockListRecyclerView, @NonNull MainToolBarBinding toolbarInclude) {
    this.rootView = rootView;
    this.addStockButton = addStockButton;
    this.addStockButtonContainerConstraintLayout = addStockButtonContainerConstraintLayout;
    this.editStockListRecyclerView = editStockListRecyclerView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. parent only supplies layout params, and attaching happens below on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives one failure exit. Any null lookup breaks out with id naming that
    // view, and the return runs only when all four were found.
    missingId: {
      id = R.id.add_stock_button;
      Button addStockButton = ViewBindings.findChildViewById(rootView, id);
      if (addStockButton == null) {
        break missingId;
      }

      id = R.id.add_stock_button_container_constraintLayout;
      ConstraintLayout addStockButtonContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (addStockButtonContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.edit_stockList_recyclerView;
      RecyclerView editStockListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editStockListRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Looked up as a plain View because only its presence is checked here; the view is then
      // handed to MainToolBarBinding.bind on the next line.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      MainToolBarBinding binding_toolbarInclude = MainToolBarBinding.bind(toolbarInclude);

      // The cast requires rootView to be a ConstraintLayout, or it throws a ClassCastException.
      return new ActivityEditListBinding((ConstraintLayout) rootView, addStockButton,
          addStockButtonContainerConstraintLayout, editStockListRecyclerView,
          binding_toolbarInclude);
    }
    // Reached only by break, with id holding the failed lookup. A layout lacking
    // add_stock_button_container_constraintLayout reports that name even if later views are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
