/*
 * Binds the visit_bind_fragment_web layout to typed fields: a WebView and a nested toolbar binding
 * under a ConstraintLayout root. The inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by ID in a fixed order and either returns the object or throws for the
 * first ID it could not find.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.loginlibrary.R;

public final class VisitBindFragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final WebView showUrlWebView;

  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  private VisitBindFragmentWebBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull WebView showUrlWebView,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude) {
    this.rootLayout = rootLayout;
    this.showUrlWebView = showUrlWebView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VisitBindFragmentWebBinding bind(@NonNull View view) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the ID
    // that was being looked up. For example, a found WebView but a missing toolbar_include leaves
    // id at R.id.toolbar_include.
    missingId: {
      id = R.id.show_url_webView;
      WebView showUrlWebView = ViewBindings.findChildViewById(view, id);
      if (showUrlWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(view, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The nested bind throws on its own if the included view lacks its children, and it needs
      // that included view to be a ConstraintLayout.
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      // The view passed in becomes the root as it is, so it must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new VisitBindFragmentWebBinding((ConstraintLayout) view, showUrlWebView,
          binding_toolbarInclude);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VisitBindFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for the root's layout params; if
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.visit_bind_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
