/*
 * Binds the view_holder_number_range layout: a ConstraintLayout root with a CheckBox, a TextView
 * and two EditTexts for the minimum and maximum values. Each inflate overload inflates the layout
 * and then calls bind, which looks up the four children in order and throws on the first one it
 * cannot find. Only a fully resolved set reaches the private constructor, so every public field is
 * non-null and fixed for the life of the binding.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ViewHolderNumberRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox conditionCheckBox;

  @NonNull
  public final TextView filterFromToTextView;

  /**
   * The max and min EditTexts are separate fields. bind looks up max before min, so when both are
   * missing, max is reported.
   */
  @NonNull
  public final EditText filterMaxValueEditText;

  @NonNull
  public final EditText filterMinValueEditText;

  private ViewHolderNumberRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox conditionCheckBox, @NonNull TextView filterFromToTextView,
      @NonNull EditText filterMaxValueEditText, @NonNull EditText filterMinValueEditText) {
    this.rootView = rootView;
    this.conditionCheckBox = conditionCheckBox;
    this.filterFromToTextView = filterFromToTextView;
    this.filterMaxValueEditText = filterMaxValueEditText;
    this.filterMinValueEditText = filterMinValueEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderNumberRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderNumberRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView rather than the inflater, so parent only affects layout params.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_holder_number_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderNumberRangeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // The checks stop at the first miss. For example, if condition_checkBox and
    // filter_from_to_textView resolve but filter_max_value_editText does not, id stays at that id,
    // and filter_min_value_editText is never looked up.
    missingId: {
      id = R.id.condition_checkBox;
      CheckBox conditionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (conditionCheckBox == null) {
        break missingId;
      }

      id = R.id.filter_from_to_textView;
      TextView filterFromToTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterFromToTextView == null) {
        break missingId;
      }

      id = R.id.filter_max_value_editText;
      EditText filterMaxValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterMaxValueEditText == null) {
        break missingId;
      }

      id = R.id.filter_min_value_editText;
      EditText filterMinValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterMinValueEditText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though all four children were found.
      return new ViewHolderNumberRangeBinding((ConstraintLayout) rootView, conditionCheckBox,
          filterFromToTextView, filterMaxValueEditText, filterMinValueEditText);
    }
    // Runs only after a break. The resource name of the failed id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
