/*
 * Binds the fragment_edit_custom_group_single_list_page layout, whose four required children are a
 * RecyclerView, two Guideline views and a TextView, to public final fields. inflate builds the
 * tree unattached and routes it through bind, and bind can also be called on a view inflated
 * elsewhere. bind checks the children in a fixed order and throws on the first one absent, so any
 * instance it returns holds all four.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

public final class FragmentEditCustomGroupSingleListPageBinding implements ViewBinding {
  /**
   * The layout root, reachable only via getRoot; bind fills it by casting the passed view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView editStockListRecyclerView;

  /**
   * Guideline is a ConstraintLayout positioning helper, yet it still has to be present for bind to
   * succeed.
   */
  @NonNull
  public final Guideline noStockEditInformationEndGuideline;

  @NonNull
  public final Guideline noStockEditInformationStartGuideline;

  @NonNull
  public final TextView noStockEditInformationTextView;

  private FragmentEditCustomGroupSingleListPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView editStockListRecyclerView,
      @NonNull Guideline noStockEditInformationEndGuideline,
      @NonNull Guideline noStockEditInformationStartGuideline,
      @NonNull TextView noStockEditInformationTextView) {
    this.rootView = rootView;
    this.editStockListRecyclerView = editStockListRecyclerView;
    this.noStockEditInformationEndGuideline = noStockEditInformationEndGuideline;
    this.noStockEditInformationStartGuideline = noStockEditInformationStartGuideline;
    this.noStockEditInformationTextView = noStockEditInformationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupSingleListPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce layout params
    // from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupSingleListPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so only its layout params apply; the addView below then
    // needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_single_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupSingleListPageBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.edit_stockList_recyclerView;
      RecyclerView editStockListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editStockListRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_stock_edit_information_end_guideline;
      Guideline noStockEditInformationEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (noStockEditInformationEndGuideline == null) {
        break missingId;
      }

      id = R.id.no_stock_edit_information_start_guideline;
      Guideline noStockEditInformationStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (noStockEditInformationStartGuideline == null) {
        break missingId;
      }

      id = R.id.no_stock_edit_information_textView;
      TextView noStockEditInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (noStockEditInformationTextView == null) {
        break missingId;
      }

      return new FragmentEditCustomGroupSingleListPageBinding((ConstraintLayout) rootView,
          editStockListRecyclerView, noStockEditInformationEndGuideline,
          noStockEditInformationStartGuideline, noStockEditInformationTextView);
    }
    // For example, if the RecyclerView is found but the end guideline is missing, id is still
    // no_stock_edit_information_end_guideline, the start guideline and TextView are never checked,
    // and getResourceName turns that id into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
