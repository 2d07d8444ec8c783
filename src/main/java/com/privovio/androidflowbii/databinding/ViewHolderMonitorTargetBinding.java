/*
 * Binds the view_holder_monitor_target layout, whose ConstraintLayout root holds one RadioButton.
 * Both inflate overloads pass the inflated root to bind, which fails fast if the RadioButton is
 * absent. Otherwise bind wraps the root and button in an immutable instance.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ViewHolderMonitorTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton typeRadioButton;

  private ViewHolderMonitorTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton typeRadioButton) {
    this.rootView = rootView;
    this.typeRadioButton = typeRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMonitorTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMonitorTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. Attachment happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_monitor_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMonitorTargetBinding bind(@NonNull View rootView) {
    // With one view to look up, no labelled block is needed; the failure branch handles the
    // missing id directly.
    RadioButton typeRadioButton = ViewBindings.findChildViewById(rootView, R.id.type_radioButton);
    if (typeRadioButton == null) {
      int id = R.id.type_radioButton;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ViewHolderMonitorTargetBinding((ConstraintLayout) rootView, typeRadioButton);
  }
}
