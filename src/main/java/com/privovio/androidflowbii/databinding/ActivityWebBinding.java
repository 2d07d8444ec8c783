/*
 * Binds the activity_web layout, whose root is a LinearLayout, to typed fields: two images, a
 * toolbar container, a title text and a web view. The inflate overloads create the tree and
 * delegate to bind. bind resolves every child by ID in a fixed order and throws on the first one
 * that is missing. Only a fully resolved set reaches the private constructor, so none of the
 * public fields can be null.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final ConstraintLayout mainToolbarConstraintLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final WebView webView;

  /**
   * Reachable only from bind, which has already confirmed that all five views exist.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView,
      @NonNull ImageView leftImageView, @NonNull ConstraintLayout mainToolbarConstraintLayout,
      @NonNull TextView toolbarTitleTextView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.leftImageView = leftImageView;
    this.mainToolbarConstraintLayout = mainToolbarConstraintLayout;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place getRoot() into a
    // hierarchy or use it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; addView does the real
    // attaching. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order; id always holds the ID currently being checked, which is the one
    // reported if the block is left early.
    missingId: {
      id = R.id.back_imageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.left_imageView;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      // findChildViewById is generic, so the type comes from this variable. A view of another
      // class under this ID fails with ClassCastException here instead of returning null.
      id = R.id.main_toolbar_constraintLayout;
      ConstraintLayout mainToolbarConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new ActivityWebBinding((LinearLayout) rootView, backImageView, leftImageView,
          mainToolbarConstraintLayout, toolbarTitleTextView, webView);
    }
    // Reached only through a break, so id is always the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
