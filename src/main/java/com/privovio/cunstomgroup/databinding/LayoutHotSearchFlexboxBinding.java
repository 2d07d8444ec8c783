/*
 * Binds a small hot-search layout with a ConstraintLayout root to its two required children: a
 * title text view and an image view. Inflation optionally attaches the result to a parent and then
 * calls bind, which looks both views up by id and constructs the binding only if both exist. When
 * either is missing, bind throws a NullPointerException naming the first absent id.
 */
package com.privovio.cunstomgroup.databinding;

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

import com.privovio.cunstomgroup.R;

public final class LayoutHotSearchFlexboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView hotSearchTitleTextView;

  @NonNull
  public final ImageView topThreeImageView;

  /**
   * Private; bind is the only path to an instance, so both view fields are non-null.
   */
  private LayoutHotSearchFlexboxBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView hotSearchTitleTextView, @NonNull ImageView topThreeImageView) {
    this.rootLayout = rootLayout;
    this.hotSearchTitleTextView = hotSearchTitleTextView;
    this.topThreeImageView = topThreeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutHotSearchFlexboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotSearchFlexboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here because attachToRoot is false; the root is
    // added to the parent below when asked.
    View root = inflater.inflate(R.layout.layout_hot_search_flexbox, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotSearchFlexboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.hot_search_title_textView;
      TextView hotSearchTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTitleTextView == null) {
        break missingId;
      }

      // Checked second, so this id is reported only when the title text view was found.
      id = R.id.top_three_imageView;
      ImageView topThreeImageView = ViewBindings.findChildViewById(rootView, id);
      if (topThreeImageView == null) {
        break missingId;
      }

      // Casting the root assumes a ConstraintLayout; other root types cause a ClassCastException.
      return new LayoutHotSearchFlexboxBinding((ConstraintLayout) rootView, hotSearchTitleTextView,
          topThreeImageView);
    }
    // id still holds the lookup that failed, so the message names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
