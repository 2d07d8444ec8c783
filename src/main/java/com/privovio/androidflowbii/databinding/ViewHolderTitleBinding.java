/*
 * Binds the view_holder_title layout, whose ConstraintLayout root holds a single title TextView.
 * Both inflate overloads inflate the layout and then call bind. bind throws with the missing id's
 * name if the TextView is absent; otherwise it wraps the root and the TextView in an immutable
 * instance.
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

public final class ViewHolderTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  private ViewHolderTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the view is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderTitleBinding bind(@NonNull View rootView) {
    // A single lookup needs no labelled block; the failure branch builds its own id and message.
    TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.title_textView);
    if (titleTextView == null) {
      int id = R.id.title_textView;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new ViewHolderTitleBinding((ConstraintLayout) rootView, titleTextView);
  }
}
