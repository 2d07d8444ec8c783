/*
 * Binds the pop-up ad layout, an image and two buttons, to typed fields. Construction goes only
 * through bind, which finds each view by id in a fixed order. bind returns a complete object or
 * throws a NullPointerException naming the first view not found. Both inflate overloads route
 * through bind.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ActivityPopupAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView; a view of another type under this id makes the lookup's assignment throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView imageConstraintLayout;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  private ActivityPopupAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageConstraintLayout, @NonNull Button leftButton,
      @NonNull Button rightButton) {
    this.rootView = rootView;
    this.imageConstraintLayout = imageConstraintLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root for bind instead of parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_popup_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupAdBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the id that failed.
    int id;
    missingId: {
      // The order decides the reported id; with left_button and right_button both absent,
      // left_button is named.
      id = R.id.image_constraintLayout;
      ImageView imageConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.left_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout, or it throws ClassCastException.
      return new ActivityPopupAdBinding((ConstraintLayout) rootView, imageConstraintLayout,
          leftButton, rightButton);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
