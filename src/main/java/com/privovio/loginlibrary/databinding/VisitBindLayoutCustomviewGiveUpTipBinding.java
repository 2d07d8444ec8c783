/*
 * Binds the visit_bind_layout_customview_give_up_tip layout, a FrameLayout root with one TextView,
 * to typed fields. inflate builds the view tree, and bind checks for the single child, then
 * returns the binding or throws with that child's resource name.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class VisitBindLayoutCustomviewGiveUpTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView textView;

  private VisitBindLayoutCustomviewGiveUpTipBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VisitBindLayoutCustomviewGiveUpTipBinding bind(@NonNull View view) {
    int id;
    // Only one ID is looked up, so on failure the message always names textView.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(view, id);
      if (textView == null) {
        break missingId;
      }

      // Here the root must be a FrameLayout; a root of any other class makes this cast throw
      // ClassCastException.
      return new VisitBindLayoutCustomviewGiveUpTipBinding((FrameLayout) view, textView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VisitBindLayoutCustomviewGiveUpTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindLayoutCustomviewGiveUpTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the flag below alone decides whether the root is added to
    // parent.
    View root = inflater.inflate(R.layout.visit_bind_layout_customview_give_up_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
