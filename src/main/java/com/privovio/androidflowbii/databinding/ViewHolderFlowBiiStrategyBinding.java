/*
 * Binds the strategy row layout, whose root ConstraintLayout holds a single CheckBox. inflate
 * builds the tree and passes it to bind. bind finds the check box by id and returns a binding
 * holding it, or throws a NullPointerException naming that id when it is absent.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ViewHolderFlowBiiStrategyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox strategyCheckBox;

  private ViewHolderFlowBiiStrategyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox strategyCheckBox) {
    this.rootView = rootView;
    this.strategyCheckBox = strategyCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFlowBiiStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFlowBiiStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind always receives the row
    // root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_flow_bii_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFlowBiiStrategyBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the only name the failure path can report is strategy_checkBox.
    missingId: {
      id = R.id.strategy_checkBox;
      CheckBox strategyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (strategyCheckBox == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ViewHolderFlowBiiStrategyBinding((ConstraintLayout) rootView, strategyCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
