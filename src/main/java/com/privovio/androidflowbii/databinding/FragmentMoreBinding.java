/*
 * Gives typed, null-checked access to the views of the fragment_more layout, so callers read
 * fields instead of searching the view tree. Either inflate overload builds the view tree and
 * hands its root to bind. bind can also be called on its own with a root inflated elsewhere. It
 * looks up each required child by id, wraps the included app bar in its own MainToolBarBinding,
 * and only then calls the private constructor. If any child is not found, bind ends with a
 * NullPointerException that names it, so no instance is built with a missing view, and every field
 * stays fixed for the object's life.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.androidflowbii.R;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and reached through getRoot; bind fills it by
   * casting the root it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adLinearLayout;

  @NonNull
  public final ViewPager2 adViewPager2;

  /**
   * Holds a nested binding rather than a view: bind finds the included layout's root under the id
   * appBar_include and passes it to MainToolBarBinding.bind, so the toolbar's own children are
   * reached through this object.
   */
  @NonNull
  public final MainToolBarBinding appBarInclude;

  @NonNull
  public final ConstraintLayout bottomInfoConstrainLayout;

  @NonNull
  public final TextView copyrightButton;

  @NonNull
  public final TextView expiredDateTextView;

  @NonNull
  public final LinearLayout headerLinearLayout;

  @NonNull
  public final RecyclerView iconRecyclerView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final View leftLineView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView privacyButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View rightLineView;

  @NonNull
  public final ConstraintLayout separateLogoConstraintLayout;

  @NonNull
  public final TextView serviceButton;

  @NonNull
  public final TextView textviewEmail;

  @NonNull
  public final TextView textviewType;

  @NonNull
  public final TextView textviewVersion;

  /**
   * Private, so bind is the only way to build an instance; every argument has already passed its
   * null check there and is stored as given in the matching final field.
   */
  private FragmentMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adLinearLayout, @NonNull ViewPager2 adViewPager2,
      @NonNull MainToolBarBinding appBarInclude, @NonNull ConstraintLayout bottomInfoConstrainLayout,
      @NonNull TextView copyrightButton, @NonNull TextView expiredDateTextView,
      @NonNull LinearLayout headerLinearLayout, @NonNull RecyclerView iconRecyclerView,
      @NonNull ImageView imageviewIcon, @NonNull View leftLineView, @NonNull ImageView logoImageView,
      @NonNull TextView logoutButton, @NonNull TextView privacyButton, @NonNull ProgressBar progressBar,
      @NonNull View rightLineView, @NonNull ConstraintLayout separateLogoConstraintLayout,
      @NonNull TextView serviceButton, @NonNull TextView textviewEmail, @NonNull TextView textviewType,
      @NonNull TextView textviewVersion) {
    this.rootView = rootView;
    this.adLinearLayout = adLinearLayout;
    this.adViewPager2 = adViewPager2;
    this.appBarInclude = appBarInclude;
    this.bottomInfoConstrainLayout = bottomInfoConstrainLayout;
    this.copyrightButton = copyrightButton;
    this.expiredDateTextView = expiredDateTextView;
    this.headerLinearLayout = headerLinearLayout;
    this.iconRecyclerView = iconRecyclerView;
    this.imageviewIcon = imageviewIcon;
    this.leftLineView = leftLineView;
    this.logoImageView = logoImageView;
    this.logoutButton = logoutButton;
    this.privacyButton = privacyButton;
    this.progressBar = progressBar;
    this.rightLineView = rightLineView;
    this.separateLogoConstraintLayout = separateLogoConstraintLayout;
    this.serviceButton = serviceButton;
    this.textviewEmail = textviewEmail;
    this.textviewType = textviewType;
    this.textviewVersion = textviewVersion;
  }

  /**
   * Returns the view bind received, which after an inflate call is the root of the freshly
   * inflated layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not applied and the
   * view is attached nowhere; the caller must place it in a hierarchy.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent; parent,
    // when given, only supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    // Attaching is done by hand, so parent must be non-null when attachToParent is true. It
    // happens before bind, so a missing child still throws after the root has already joined
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids, not only one from inflate. Lookups
   * run in the order below, so when several views are missing the message names the first: with
   * both progress_bar and textview_email absent, it reports progress_bar.
   */
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.ad_linearLayout;
      LinearLayout adLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLinearLayout == null) {
        break missingId;
      }

      id = R.id.ad_viewPager2;
      ViewPager2 adViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (adViewPager2 == null) {
        break missingId;
      }

      id = R.id.appBar_include;
      // Looked up as a plain View because only its subtree matters here; the wrap follows the null
      // check, so MainToolBarBinding.bind is never handed null.
      View appBarInclude = ViewBindings.findChildViewById(rootView, id);
      if (appBarInclude == null) {
        break missingId;
      }
      MainToolBarBinding binding_appBarInclude = MainToolBarBinding.bind(appBarInclude);

      id = R.id.bottom_info_constrainLayout;
      ConstraintLayout bottomInfoConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoConstrainLayout == null) {
        break missingId;
      }

      id = R.id.copyright_button;
      TextView copyrightButton = ViewBindings.findChildViewById(rootView, id);
      if (copyrightButton == null) {
        break missingId;
      }

      id = R.id.expired_date_textView;
      TextView expiredDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (expiredDateTextView == null) {
        break missingId;
      }

      id = R.id.header_linearLayout;
      LinearLayout headerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLinearLayout == null) {
        break missingId;
      }

      id = R.id.icon_recyclerView;
      RecyclerView iconRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (iconRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageview_icon;
      ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.left_line_view;
      View leftLineView = ViewBindings.findChildViewById(rootView, id);
      if (leftLineView == null) {
        break missingId;
      }

      id = R.id.logo_imageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.logout_button;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.privacy_button;
      TextView privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_line_view;
      View rightLineView = ViewBindings.findChildViewById(rootView, id);
      if (rightLineView == null) {
        break missingId;
      }

      id = R.id.separate_logo_constraintLayout;
      ConstraintLayout separateLogoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (separateLogoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.service_button;
      TextView serviceButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceButton == null) {
        break missingId;
      }

      id = R.id.textview_email;
      TextView textviewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmail == null) {
        break missingId;
      }

      id = R.id.textview_type;
      TextView textviewType = ViewBindings.findChildViewById(rootView, id);
      if (textviewType == null) {
        break missingId;
      }

      id = R.id.textview_version;
      TextView textviewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textviewVersion == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast still throws ClassCastException if
      // rootView is not a ConstraintLayout, even though every child was found.
      return new FragmentMoreBinding((ConstraintLayout) rootView, adLinearLayout, adViewPager2,
          binding_appBarInclude, bottomInfoConstrainLayout, copyrightButton, expiredDateTextView,
          headerLinearLayout, iconRecyclerView, imageviewIcon, leftLineView, logoImageView,
          logoutButton, privacyButton, progressBar, rightLineView, separateLogoConstraintLayout,
          serviceButton, textviewEmail, textviewType, textviewVersion);
    }
    // id holds the value of the lookup that failed; getResourceName turns it into a name of the
    // form package:id/entry, for example ending in id/ad_viewPager2 when ad_linearLayout was found
    // but ad_viewPager2 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
