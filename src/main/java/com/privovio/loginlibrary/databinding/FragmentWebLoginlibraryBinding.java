/*
 * Holds the views of the web page layout: a ConstraintLayout root with a WebView and an included
 * centered-title toolbar, each looked up by ID once and kept in final fields. The inflate
 * overloads inflate the layout resource, add it to a parent if asked, and pass the root to bind.
 * bind throws a NullPointerException naming the first ID it cannot find.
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

/**
 * Use the {@link #inflate} methods included in this class to create an instance of this
 * binding class for use in a {@link android.app.Activity}, {@link android.app.Dialog}, or
 * {@link android.view.Menu}.
 *
 * <p>to get a reference to the root View, use the {@link #getRoot} method.</p>
 */
public final class FragmentWebLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * WebView found by R.id.show_url_webView. This binding only holds it; it applies no settings and
   * loads no URL.
   */
  @NonNull
  public final WebView showUrlWebView;

  /**
   * 上方toolbar
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentWebLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView showUrlWebView,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude) {
    this.rootView = rootView;
    this.showUrlWebView = showUrlWebView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when attachToParent is true. parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.fragment_web_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebLoginlibraryBinding bind(@NonNull View rootView) {
    int id;
    // The WebView is checked first, then the toolbar. The first null breaks out with id still set
    // to that view's ID.
    missingId: {
      id = R.id.show_url_webView;
      WebView showUrlWebView = ViewBindings.findChildViewById(rootView, id);
      if (showUrlWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Delegates to the toolbar binding, which searches only the include's subtree and can throw
      // with an inner toolbar ID.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentWebLoginlibraryBinding((ConstraintLayout) rootView, showUrlWebView,
          binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
