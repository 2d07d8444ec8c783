/*
 * Binds a ConstraintLayout-rooted layout that holds one required TextView. Both inflate overloads
 * inflate the layout and pass the root to bind. bind finds the text view by id and either returns
 * a binding or throws NullPointerException with the id's resource name.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ViewHolderConditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conditionTextView;

  private ViewHolderConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conditionTextView) {
    this.rootView = rootView;
    this.conditionTextView = conditionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added to it by the explicit
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderConditionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.condition_textView;
      TextView conditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionTextView == null) {
        break missingId;
      }

      return new ViewHolderConditionBinding((ConstraintLayout) rootView, conditionTextView);
    }
    // Only reached through the break, with id still holding condition_textView, the single lookup
    // here; the message appends its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
