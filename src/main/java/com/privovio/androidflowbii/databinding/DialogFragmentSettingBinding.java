/*
 * Holds direct references to the views of the dialog_fragment_setting layout, so callers do not
 * repeat id lookups. Both inflate overloads build the view tree and pass it to bind. bind can also
 * be called on a tree inflated elsewhere. It looks up eight required children by id and throws on
 * the first one that is absent. Every field is set once in the private constructor and never
 * changes afterward.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class DialogFragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final Guideline firstLineGuideLine;

  @NonNull
  public final Guideline secondLineGuideLine;

  @NonNull
  public final ImageView showTypeImageView;

  @NonNull
  public final TextView showTypeTextView;

  @NonNull
  public final ImageView sortImageView;

  @NonNull
  public final TextView sortTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogFragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editImageView, @NonNull TextView editTextView,
      @NonNull Guideline firstLineGuideLine, @NonNull Guideline secondLineGuideLine,
      @NonNull ImageView showTypeImageView, @NonNull TextView showTypeTextView,
      @NonNull ImageView sortImageView, @NonNull TextView sortTextView) {
    this.rootView = rootView;
    this.editImageView = editImageView;
    this.editTextView = editTextView;
    this.firstLineGuideLine = firstLineGuideLine;
    this.secondLineGuideLine = secondLineGuideLine;
    this.showTypeImageView = showTypeImageView;
    this.showTypeTextView = showTypeTextView;
    this.sortImageView = sortImageView;
    this.sortTextView = sortTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout parameters for the root and attaches it
    // nowhere, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent is passed only so the root gets layout parameters
    // that suit it, and attaching is done by hand below. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first absent view
    // in this order, and later views are not checked. The label and the String below can share the
    // name missingId because labels have a separate namespace.
    missingId: {
      id = R.id.edit_imageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.edit_textView;
      TextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.first_line_guideLine;
      Guideline firstLineGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLineGuideLine == null) {
        break missingId;
      }

      id = R.id.second_line_guideLine;
      Guideline secondLineGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLineGuideLine == null) {
        break missingId;
      }

      id = R.id.show_type_imageView;
      ImageView showTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (showTypeImageView == null) {
        break missingId;
      }

      id = R.id.show_type_textView;
      TextView showTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (showTypeTextView == null) {
        break missingId;
      }

      id = R.id.sort_imageView;
      ImageView sortImageView = ViewBindings.findChildViewById(rootView, id);
      if (sortImageView == null) {
        break missingId;
      }

      id = R.id.sort_textView;
      TextView sortTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // throws a ClassCastException here.
      return new DialogFragmentSettingBinding((ConstraintLayout) rootView, editImageView,
          editTextView, firstLineGuideLine, secondLineGuideLine, showTypeImageView, showTypeTextView,
          sortImageView, sortTextView);
    }
    // getResourceName turns the int id into a name of the form package:id/entry. If only the
    // second view is absent, the message ends in id/edit_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
