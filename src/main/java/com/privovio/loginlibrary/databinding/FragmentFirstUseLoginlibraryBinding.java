/*
 * Holds typed references to the views that this first-use screen's layout needs, so callers reach
 * them as fields instead of looking each one up by ID. The inflate methods build the view tree
 * from the layout resource and pass its root to bind. bind looks up each required child, wraps the
 * included sign-in header in its own binding class, and hands everything to the private
 * constructor. The finished object exposes only final fields and getRoot and keeps no other state.
 * If any required child is missing, bind throws rather than returning a partial binding.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class FragmentFirstUseLoginlibraryBinding implements ViewBinding {
  /**
   * The layout's root view; bind requires it to be a ConstraintLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout firstUseContainerConstraintLayout;

  @NonNull
  public final Button goToRegistryButton;

  @NonNull
  public final Guideline goToRegistryButtonTopGuideline;

  @NonNull
  public final TextView hasAccountInfoTextView;

  @NonNull
  public final Guideline hasAccountInfoTextViewTopGuideline;

  @NonNull
  public final ImageView pageCloseImageView;

  @NonNull
  public final Guideline pageCloseImageViewEndGuideline;

  @NonNull
  public final Guideline pageCloseImageViewTopGuideline;

  @NonNull
  public final View pageCloseTouchView;

  /**
   * A nested binding for the included header layout rather than a plain view, so the header's own
   * children are reached through this object.
   */
  @NonNull
  public final LayoutSigninTopCustomviewLoginlibraryBinding signInTopInclude;

  @NonNull
  public final View touchView;

  /**
   * Called only from bind, after every lookup has succeeded, so none of the arguments is null.
   */
  private FragmentFirstUseLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstUseContainerConstraintLayout,
      @NonNull Button goToRegistryButton, @NonNull Guideline goToRegistryButtonTopGuideline,
      @NonNull TextView hasAccountInfoTextView,
      @NonNull Guideline hasAccountInfoTextViewTopGuideline,
      @NonNull ImageView pageCloseImageView, @NonNull Guideline pageCloseImageViewEndGuideline,
      @NonNull Guideline pageCloseImageViewTopGuideline, @NonNull View pageCloseTouchView,
      @NonNull LayoutSigninTopCustomviewLoginlibraryBinding signInTopInclude,
      @NonNull View touchView) {
    this.rootView = rootView;
    this.firstUseContainerConstraintLayout = firstUseContainerConstraintLayout;
    this.goToRegistryButton = goToRegistryButton;
    this.goToRegistryButtonTopGuideline = goToRegistryButtonTopGuideline;
    this.hasAccountInfoTextView = hasAccountInfoTextView;
    this.hasAccountInfoTextViewTopGuideline = hasAccountInfoTextViewTopGuideline;
    this.pageCloseImageView = pageCloseImageView;
    this.pageCloseImageViewEndGuideline = pageCloseImageViewEndGuideline;
    this.pageCloseImageViewTopGuideline = pageCloseImageViewTopGuideline;
    this.pageCloseTouchView = pageCloseTouchView;
    this.signInTopInclude = signInTopInclude;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstUseLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly. The inflater is always told not to attach, so parent only supplies layout parameters
   * for the root. Adding the view afterwards means the returned binding wraps the inflated layout
   * itself rather than the parent.
   */
  @NonNull
  public static FragmentFirstUseLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_first_use_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere. rootView must be a ConstraintLayout or the cast
   * throws ClassCastException, and the cast here runs before any child lookup.
   */
  @NonNull
  public static FragmentFirstUseLoginlibraryBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the ID of the first
    // view that was not found.
    int id;
    // A null result from a lookup breaks out of this labelled block, which skips the return and
    // falls through to the exception below; lookups after the missing one are never tried.
    missingId: {
      ConstraintLayout firstUseContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.goTo_registry_button;
      Button goToRegistryButton = ViewBindings.findChildViewById(rootView, id);
      if (goToRegistryButton == null) {
        break missingId;
      }

      id = R.id.goTo_registry_button_top_guideline;
      Guideline goToRegistryButtonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (goToRegistryButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.has_account_info_textView;
      TextView hasAccountInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (hasAccountInfoTextView == null) {
        break missingId;
      }

      id = R.id.has_account_info_textView_top_guideline;
      Guideline hasAccountInfoTextViewTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (hasAccountInfoTextViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.page_close_imageView;
      ImageView pageCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (pageCloseImageView == null) {
        break missingId;
      }

      id = R.id.page_close_imageView_end_guideline;
      Guideline pageCloseImageViewEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pageCloseImageViewEndGuideline == null) {
        break missingId;
      }

      id = R.id.page_close_imageView_top_guideline;
      Guideline pageCloseImageViewTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pageCloseImageViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.page_close_touch_view;
      View pageCloseTouchView = ViewBindings.findChildViewById(rootView, id);
      if (pageCloseTouchView == null) {
        break missingId;
      }

      id = R.id.signIn_top_include;
      View signInTopInclude = ViewBindings.findChildViewById(rootView, id);
      if (signInTopInclude == null) {
        break missingId;
      }
      // If the included header lacks one of its own required views, its bind throws at this point,
      // before touch_view is checked.
      LayoutSigninTopCustomviewLoginlibraryBinding binding_signInTopInclude = LayoutSigninTopCustomviewLoginlibraryBinding.bind(signInTopInclude);

      id = R.id.touch_view;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      return new FragmentFirstUseLoginlibraryBinding((ConstraintLayout) rootView,
          firstUseContainerConstraintLayout, goToRegistryButton, goToRegistryButtonTopGuideline,
          hasAccountInfoTextView, hasAccountInfoTextViewTopGuideline, pageCloseImageView,
          pageCloseImageViewEndGuideline, pageCloseImageViewTopGuideline, pageCloseTouchView,
          binding_signInTopInclude, touchView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable name of
    // the form package:id/entry; for example, a missing touch_view gives a message ending in
    // id/touch_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
