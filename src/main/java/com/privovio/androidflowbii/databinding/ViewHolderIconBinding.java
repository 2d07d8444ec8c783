/*
 * Binds the icon layout, a root ConstraintLayout holding a button and a text view. inflate builds
 * the tree and hands it to bind. bind finds the button, then the text view, by id and returns a
 * binding with both, or throws a NullPointerException naming the first id it could not find.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ViewHolderIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button iconButton;

  @NonNull
  public final TextView iconTextView;

  private ViewHolderIconBinding(@NonNull ConstraintLayout rootView, @NonNull Button iconButton,
      @NonNull TextView iconTextView) {
    this.rootView = rootView;
    this.iconButton = iconButton;
    this.iconTextView = iconTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the icon root, and addView below
    // attaches it only when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderIconBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. If icon_button is missing, the text view
    // is never searched and the message names icon_button.
    missingId: {
      id = R.id.icon_button;
      Button iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.icon_textView;
      TextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      // Runs only when both lookups succeeded. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ViewHolderIconBinding((ConstraintLayout) rootView, iconButton, iconTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
