/*
 * Holds the views of the custom top layout on the login screen: a ConstraintLayout root, bound a
 * second time under its own field name, and one ImageView. inflate loads the layout, attaches it
 * to parent if asked, and calls bind. bind performs a single lookup and throws a
 * NullPointerException naming the ID if the image view is absent.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
public final class LayoutLoginTopCustomviewLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child: bind assigns the cast root here, so this field and getRoot return the same
   * layout.
   */
  @NonNull
  public final ConstraintLayout loginCustomTopConstrainLayout;

  @NonNull
  public final ImageView loginCustomTopImageView;

  private LayoutLoginTopCustomviewLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loginCustomTopConstrainLayout,
      @NonNull ImageView loginCustomTopImageView) {
    this.rootView = rootView;
    this.loginCustomTopConstrainLayout = loginCustomTopConstrainLayout;
    this.loginCustomTopImageView = loginCustomTopImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginTopCustomviewLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginTopCustomviewLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when attachToParent is true. A null parent is
    // accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_login_top_customview_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginTopCustomviewLoginlibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookup, so a root of another type throws ClassCastException before the
      // image view is ever checked.
      ConstraintLayout loginCustomTopConstrainLayout = (ConstraintLayout) rootView;

      // The only required child, so it is the only ID the error below can name.
      id = R.id.login_customTop_imageView;
      ImageView loginCustomTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginCustomTopImageView == null) {
        break missingId;
      }

      // The root goes into the constructor twice, once as rootView and once as
      // loginCustomTopConstrainLayout.
      return new LayoutLoginTopCustomviewLoginlibraryBinding((ConstraintLayout) rootView,
          loginCustomTopConstrainLayout, loginCustomTopImageView);
    }
    // Reached only when login_customTop_imageView is missing, and the message holds that ID's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
