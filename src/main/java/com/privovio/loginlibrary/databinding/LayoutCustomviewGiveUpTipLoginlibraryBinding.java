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

/**
 * Use the {@link #inflate} methods included in this class to create an instance of this
 * binding class for use in a {@link android.app.Activity}, {@link android.app.Dialog}, or
 * {@link android.view.Menu}.
 *
 * <p>to get a reference to the root View, use the {@link #getRoot} method.</p>
 */
public final class LayoutCustomviewGiveUpTipLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private LayoutCustomviewGiveUpTipLoginlibraryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomviewGiveUpTipLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomviewGiveUpTipLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the FrameLayout itself and not the
    // parent.
    View root = inflater.inflate(R.layout.layout_customview_give_up_tip_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomviewGiveUpTipLoginlibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic ID textView is looked up among the children only, so a TextView elsewhere on
      // the page cannot satisfy it.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new LayoutCustomviewGiveUpTipLoginlibraryBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
