/*
 * Binds the visit_bind_layout_center_title_toolbar layout, a ConstraintLayout root holding a
 * Toolbar and a title TextView, to typed fields. It is used on its own through the inflate
 * overloads. The fragment and registry bindings also call bind on an included view, so any view
 * passed here must be a ConstraintLayout that contains both IDs.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class VisitBindLayoutCenterTitleToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar normalToolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  private VisitBindLayoutCenterTitleToolbarBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Toolbar normalToolbar, @NonNull TextView toolbarTitleTextView) {
    this.rootLayout = rootLayout;
    this.normalToolbar = normalToolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VisitBindLayoutCenterTitleToolbarBinding bind(@NonNull View view) {
    int id;
    // Lookups run toolbar first, then title. The exception names whichever is missing first, since
    // id keeps its last value when the block is left.
    missingId: {
      id = R.id.normal_toolbar;
      Toolbar normalToolbar = ViewBindings.findChildViewById(view, id);
      if (normalToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(view, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The root is cast rather than searched: findChildViewById only looks below the given view,
      // so neither child can be the root itself.
      return new VisitBindLayoutCenterTitleToolbarBinding((ConstraintLayout) view, normalToolbar,
          toolbarTitleTextView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VisitBindLayoutCenterTitleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindLayoutCenterTitleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so the addView below attaches it
    // only when asked; a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.visit_bind_layout_center_title_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
