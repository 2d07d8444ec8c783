/*
 * Binds the fragment_guide layout, whose only required child is one ImageView. inflate creates the
 * tree and passes it to bind, which finds that child by id and either returns the binding or
 * throws naming the id it could not find.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pageImageView;

  private FragmentGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pageImageView) {
    this.rootView = rootView;
    this.pageImageView = pageImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block has one exit: a missing page_imageView breaks out to
    // the error path with id already set.
    missingId: {
      id = R.id.page_imageView;
      ImageView pageImageView = ViewBindings.findChildViewById(rootView, id);
      if (pageImageView == null) {
        break missingId;
      }

      // Requires the root element to be a ConstraintLayout. Otherwise the cast throws
      // ClassCastException after the child was found.
      return new FragmentGuideBinding((ConstraintLayout) rootView, pageImageView);
    }
    // The message carries the resource name, such as one ending in id/page_imageView, instead of
    // the bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
