/*
 * Binds one row of the stock-transfer choice list: a Switch, two text views and two guidelines,
 * held as final typed fields. inflate creates the view tree and passes it to bind, which looks up
 * each child by id in a fixed order and builds the binding only when all five lookups succeed.
 * Otherwise it throws with the name of the first id that was not found.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

/**
 * No public field is null on any instance, because the constructor is reachable only from bind
 * after its null checks.
 */
public final class LayoutTransferStockChooseHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch chooseCheckSwitch;

  @NonNull
  public final Guideline chooseCheckedStartGuideline;

  @NonNull
  public final TextView customgroupNameTextView;

  @NonNull
  public final Guideline fromCustomGroupEndGuideline;

  @NonNull
  public final TextView infoTextView;

  /**
   * Private, so every instance goes through bind's checks.
   */
  private LayoutTransferStockChooseHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch chooseCheckSwitch, @NonNull Guideline chooseCheckedStartGuideline,
      @NonNull TextView customgroupNameTextView, @NonNull Guideline fromCustomGroupEndGuideline,
      @NonNull TextView infoTextView) {
    this.rootView = rootView;
    this.chooseCheckSwitch = chooseCheckSwitch;
    this.chooseCheckedStartGuideline = chooseCheckedStartGuideline;
    this.customgroupNameTextView = customgroupNameTextView;
    this.fromCustomGroupEndGuideline = fromCustomGroupEndGuideline;
    this.infoTextView = infoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferStockChooseHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferStockChooseHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater only derives layout parameters from parent. The explicit
    // addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_transfer_stock_choose_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferStockChooseHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first null lookup ends the block with id naming that view. For example, a missing
    // choose_checked_start_guideline is reported even if later views are also absent, because they
    // are never checked.
    missingId: {
      id = R.id.choose_check_switch;
      // The Switch is resolved by id alone; a view with this id that is not a Switch throws
      // ClassCastException at this assignment.
      Switch chooseCheckSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chooseCheckSwitch == null) {
        break missingId;
      }

      id = R.id.choose_checked_start_guideline;
      Guideline chooseCheckedStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (chooseCheckedStartGuideline == null) {
        break missingId;
      }

      id = R.id.customgroup_name_textView;
      TextView customgroupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (customgroupNameTextView == null) {
        break missingId;
      }

      id = R.id.from_custom_group_end_guideline;
      Guideline fromCustomGroupEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fromCustomGroupEndGuideline == null) {
        break missingId;
      }

      id = R.id.info_textView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutTransferStockChooseHolderBinding((ConstraintLayout) rootView,
          chooseCheckSwitch, chooseCheckedStartGuideline, customgroupNameTextView,
          fromCustomGroupEndGuideline, infoTextView);
    }
    // The message carries the package:type/entry name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
