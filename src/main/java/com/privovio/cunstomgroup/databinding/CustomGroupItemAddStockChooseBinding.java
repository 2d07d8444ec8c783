/*
 * Holds typed references to the views of the custom_group_item_add_stock_choose layout: a
 * CheckBox, a name TextView and start and end Guidelines within a ConstraintLayout root. inflate
 * loads the layout and passes its root to bind. bind resolves all four children by ID before
 * building the binding, and throws on the first one that is absent.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.cunstomgroup.R;

public final class CustomGroupItemAddStockChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chooseCheckBox;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final Guideline startGuideline;

  private CustomGroupItemAddStockChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chooseCheckBox, @NonNull Guideline endGuideline,
      @NonNull TextView nameTextView, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.chooseCheckBox = chooseCheckBox;
    this.endGuideline = endGuideline;
    this.nameTextView = nameTextView;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGroupItemAddStockChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached and added to parent only when attachToParent is true, which
   * requires a non-null parent. The single-argument overload passes null and false.
   */
  @NonNull
  public static CustomGroupItemAddStockChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_group_item_add_stock_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order checkbox, end guideline, name text, start guideline, and id is set
   * before each one. So if both guidelines were missing, the exception would name end_guideline,
   * the first one checked. rootView must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static CustomGroupItemAddStockChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose_checkBox;
      CheckBox chooseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (chooseCheckBox == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      return new CustomGroupItemAddStockChooseBinding((ConstraintLayout) rootView, chooseCheckBox,
          endGuideline, nameTextView, startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
