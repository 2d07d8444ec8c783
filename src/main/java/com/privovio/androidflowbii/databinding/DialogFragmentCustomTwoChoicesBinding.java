/*
 * Binds the dialog_fragment_custom_two_choices layout's four TextViews (cancel, confirm, content
 * and title) to typed fields. The inflate overloads create the view tree and call bind. bind
 * resolves the children in that order and throws on the first missing ID, so a returned binding
 * always holds all four views. Only confirm, content and title are also resolved by the one-choice
 * binding, under the same IDs.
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

public final class DialogFragmentCustomTwoChoicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so construction happens only after bind has found every view.
   */
  private DialogFragmentCustomTwoChoicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextView, @NonNull TextView confirmTextView,
      @NonNull TextView contentTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.confirmTextView = confirmTextView;
    this.contentTextView = contentTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCustomTwoChoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCustomTwoChoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so the parent contributes only layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_custom_two_choices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCustomTwoChoicesBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The four lookups stop at the first failure. With cancel present and confirm absent, id holds
    // R.id.confirm_textView when the block exits, and content and title are never checked.
    missingId: {
      id = R.id.cancel_textView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.confirm_textView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.content_textView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The inflated root has to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new DialogFragmentCustomTwoChoicesBinding((ConstraintLayout) rootView, cancelTextView,
          confirmTextView, contentTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying the missing view's resource name, not
    // as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
