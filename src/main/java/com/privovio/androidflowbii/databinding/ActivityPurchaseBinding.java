/*
 * Binds the views of the activity_purchase layout to typed, final fields, so callers reach them
 * without repeated id lookups. Callers either use an inflate overload, which inflates the layout
 * and passes the root to bind, or call bind directly on a tree they already have. bind looks up
 * each required child by id in a fixed order and builds the binding only when all nineteen are
 * found. The first one missing ends the search with a NullPointerException naming that id's
 * resource. Every field is set once in the private constructor and never reassigned.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and reachable only through getRoot, as the ViewBinding
   * interface expects.
   */
  @NonNull
  private final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView copyrightButton;

  @NonNull
  public final ImageView dollarImageView;

  @NonNull
  public final ScrollView explainScrollView;

  /**
   * Plain View reference: bind only requires that an element with left_line_view exists, whatever
   * its class.
   */
  @NonNull
  public final View leftLineView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView messageTitleTextView;

  @NonNull
  public final TextView privacyButton;

  @NonNull
  public final TextView problemButton;

  @NonNull
  public final ImageView purchaseImageView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final View rightLineView;

  @NonNull
  public final ImageView rocketmanImageView;

  /**
   * A ConstraintLayout nested inside the root, found by id like the leaf views rather than being
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout separateLogoConstraintLayout;

  @NonNull
  public final TextView serviceButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView upgradeHintTextView;

  /**
   * Typed as Button: if the element with upgrade_textView is not a Button, the assignment in bind
   * throws ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final Button upgradeTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull TextView copyrightButton,
      @NonNull ImageView dollarImageView, @NonNull ScrollView explainScrollView,
      @NonNull View leftLineView, @NonNull ImageView logoImageView,
      @NonNull TextView messageTextView, @NonNull TextView messageTitleTextView,
      @NonNull TextView privacyButton, @NonNull TextView problemButton,
      @NonNull ImageView purchaseImageView, @NonNull TextView purchaseTextView,
      @NonNull View rightLineView, @NonNull ImageView rocketmanImageView,
      @NonNull ConstraintLayout separateLogoConstraintLayout, @NonNull TextView serviceButton,
      @NonNull TextView titleTextView, @NonNull TextView upgradeHintTextView,
      @NonNull Button upgradeTextView) {
    this.rootConstraintLayout = rootView;
    this.backImageView = backImageView;
    this.copyrightButton = copyrightButton;
    this.dollarImageView = dollarImageView;
    this.explainScrollView = explainScrollView;
    this.leftLineView = leftLineView;
    this.logoImageView = logoImageView;
    this.messageTextView = messageTextView;
    this.messageTitleTextView = messageTitleTextView;
    this.privacyButton = privacyButton;
    this.problemButton = problemButton;
    this.purchaseImageView = purchaseImageView;
    this.purchaseTextView = purchaseTextView;
    this.rightLineView = rightLineView;
    this.rocketmanImageView = rocketmanImageView;
    this.separateLogoConstraintLayout = separateLogoConstraintLayout;
    this.serviceButton = serviceButton;
    this.titleTextView = titleTextView;
    this.upgradeHintTextView = upgradeHintTextView;
    this.upgradeTextView = upgradeTextView;
  }

  /**
   * Returns the same root that bind received, so showing it, for example through setContentView,
   * shows every view held by the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootConstraintLayout;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root gets no layout params from a
   * parent until it is added somewhere.
   */
  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which bind
    // needs. Passing parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      // Adds the root only after inflation, so the returned binding still wraps the inflated root
      // rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout, not only on one made by inflate.
   */
  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.back_imageView;
      // findChildViewById searches below rootView and returns null when nothing matches. Its
      // generic result is cast to the declared type on assignment.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.copyright_button;
      TextView copyrightButton = ViewBindings.findChildViewById(rootView, id);
      if (copyrightButton == null) {
        break missingId;
      }

      id = R.id.dollar_imageView;
      ImageView dollarImageView = ViewBindings.findChildViewById(rootView, id);
      if (dollarImageView == null) {
        break missingId;
      }

      id = R.id.explain_scrollView;
      ScrollView explainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (explainScrollView == null) {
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

      id = R.id.message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.message_title_textView;
      TextView messageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleTextView == null) {
        break missingId;
      }

      id = R.id.privacy_button;
      TextView privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.problem_button;
      TextView problemButton = ViewBindings.findChildViewById(rootView, id);
      if (problemButton == null) {
        break missingId;
      }

      id = R.id.purchase_imageView;
      ImageView purchaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseImageView == null) {
        break missingId;
      }

      id = R.id.purchase_textView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.right_line_view;
      View rightLineView = ViewBindings.findChildViewById(rootView, id);
      if (rightLineView == null) {
        break missingId;
      }

      id = R.id.rocketman_imageView;
      ImageView rocketmanImageView = ViewBindings.findChildViewById(rootView, id);
      if (rocketmanImageView == null) {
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

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_hint_textView;
      TextView upgradeHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeHintTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_textView;
      Button upgradeTextView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTextView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast requires the root passed in to
      // be a ConstraintLayout.
      return new ActivityPurchaseBinding((ConstraintLayout) rootView, backImageView,
          copyrightButton, dollarImageView, explainScrollView, leftLineView, logoImageView,
          messageTextView, messageTitleTextView, privacyButton, problemButton, purchaseImageView,
          purchaseTextView, rightLineView, rocketmanImageView, separateLogoConstraintLayout,
          serviceButton, titleTextView, upgradeHintTextView, upgradeTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
