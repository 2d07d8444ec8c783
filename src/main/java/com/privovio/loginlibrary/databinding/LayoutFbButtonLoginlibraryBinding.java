/*
 * Holds the views of the FB login button layout: a ConstraintLayout root with an icon ImageView, a
 * label TextView, and two Guidelines that place them. inflate loads the layout and calls bind.
 * bind checks for all four children in order (icon, text, icon guideline, text guideline) and
 * throws a NullPointerException naming the first one missing.
 */
package com.privovio.loginlibrary.databinding;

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

import com.privovio.loginlibrary.R;

/**
 * Use the {@link #inflate} methods included in this class to create an instance of this
 * binding class for use in a {@link android.app.Activity}, {@link android.app.Dialog}, or
 * {@link android.view.Menu}.
 *
 * <p>to get a reference to the root View, use the {@link #getRoot} method.</p>
 */
public final class LayoutFbButtonLoginlibraryBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The binding sets no listeners, so callers attach any behavior to
   * this root or to its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FB圖案
   */
  @NonNull
  public final ImageView fbImageView;

  /**
   * 使用FB帳號登入的文字
   */
  @NonNull
  public final TextView fbTextView;

  /**
   * fb按鈕圖案的左邊對齊線
   */
  @NonNull
  public final Guideline iconFbLeftGuideLine;

  /**
   * fb文字框的左邊距離設定
   */
  @NonNull
  public final Guideline loginFbTextViewLeftGuideLine;

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private LayoutFbButtonLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fbImageView, @NonNull TextView fbTextView,
      @NonNull Guideline iconFbLeftGuideLine, @NonNull Guideline loginFbTextViewLeftGuideLine) {
    this.rootView = rootView;
    this.fbImageView = fbImageView;
    this.fbTextView = fbTextView;
    this.iconFbLeftGuideLine = iconFbLeftGuideLine;
    this.loginFbTextViewLeftGuideLine = loginFbTextViewLeftGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFbButtonLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFbButtonLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view by hand if attachToParent is true. parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.layout_fb_button_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFbButtonLoginlibraryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks to the throw below, with id holding the ID that failed.
    missingId: {
      id = R.id.fb_imageView;
      ImageView fbImageView = ViewBindings.findChildViewById(rootView, id);
      if (fbImageView == null) {
        break missingId;
      }

      id = R.id.fb_textView;
      TextView fbTextView = ViewBindings.findChildViewById(rootView, id);
      if (fbTextView == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child, because Guideline is a View subclass placed
      // in the layout.
      id = R.id.icon_fb_left_guideLine;
      Guideline iconFbLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (iconFbLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.login_fb_textView_left_guideLine;
      Guideline loginFbTextViewLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (loginFbTextViewLeftGuideLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new LayoutFbButtonLoginlibraryBinding((ConstraintLayout) rootView, fbImageView,
          fbTextView, iconFbLeftGuideLine, loginFbTextViewLeftGuideLine);
    }
    // Example: if only the text guideline is absent, the first three checks pass, the fourth
    // breaks, and the message names login_fb_textView_left_guideLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
