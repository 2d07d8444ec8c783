/*
 * Binds the two child views of a ConstraintLayout-rooted layout, an ImageView and a TextView, to
 * final fields. Either inflate overload inflates the layout and hands the root to bind. bind finds
 * the children by id and throws NullPointerException naming the first one absent.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class MainToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final TextView toolbarTitleTextView;

  private MainToolBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftImageView,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.leftImageView = leftImageView;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent's layout parameters apply while keeping
    // the returned view as the inflated root itself; the addView below attaches it only on
    // request.
    View root = inflater.inflate(R.layout.main_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainToolBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The image view is checked first, so when both children are absent the message names
      // left_imageView.
      id = R.id.left_imageView;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here instead of a binding being returned.
      return new MainToolBarBinding((ConstraintLayout) rootView, leftImageView,
          toolbarTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
