/*
 * Binds a ConstraintLayout-rooted layout that holds one required CheckBox. The inflate overloads
 * inflate the layout and defer to bind. bind finds the check box by id and either returns a
 * binding or throws NullPointerException naming the missing id.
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

public final class ViewHolderChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox scopeCheckBox;

  private ViewHolderChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox scopeCheckBox) {
    this.rootView = rootView;
    this.scopeCheckBox = scopeCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below; with attachToParent true, parent must not
    // be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_holder_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.scope_checkBox;
      CheckBox scopeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (scopeCheckBox == null) {
        break missingId;
      }

      // Reached only when the check box was found; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewHolderChoiceBinding((ConstraintLayout) rootView, scopeCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
