/*
 * Binds the dialog_fragment_purchase layout to typed fields: four images and buttons, seven
 * TextViews, a title and two Guidelines. Both inflate overloads build the tree and call bind. bind
 * resolves all fourteen children by ID in a fixed order and throws a NullPointerException naming
 * the first one missing. The private constructor runs only when every lookup succeeds, so each
 * public field is non-null and fixed once bound.
 */
package com.privovio.androidflowbii.databinding;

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

import com.privovio.androidflowbii.R;

/**
 * Fourteen child views are checked and stored here, the most of any binding in this package.
 */
public final class DialogFragmentPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button hintButton;

  @NonNull
  public final TextView lifetimePriceTextView;

  /**
   * Guidelines are Views found by ID like the rest, so a layout without this one fails bind as
   * well.
   */
  @NonNull
  public final Guideline middleGuideLine;

  @NonNull
  public final TextView monthTextView;

  @NonNull
  public final TextView ntTextView;

  @NonNull
  public final TextView originalPriceTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final TextView saleNoteTextView;

  @NonNull
  public final ImageView teacherFlowBiiImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Arguments follow the same order as the lookups in bind, one per public field plus the root.
   */
  private DialogFragmentPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull ImageView closeImageView,
      @NonNull Button confirmButton, @NonNull Button hintButton,
      @NonNull TextView lifetimePriceTextView, @NonNull Guideline middleGuideLine,
      @NonNull TextView monthTextView, @NonNull TextView ntTextView,
      @NonNull TextView originalPriceTextView, @NonNull TextView priceTextView,
      @NonNull Guideline rightGuideLine, @NonNull TextView saleNoteTextView,
      @NonNull ImageView teacherFlowBiiImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.closeImageView = closeImageView;
    this.confirmButton = confirmButton;
    this.hintButton = hintButton;
    this.lifetimePriceTextView = lifetimePriceTextView;
    this.middleGuideLine = middleGuideLine;
    this.monthTextView = monthTextView;
    this.ntTextView = ntTextView;
    this.originalPriceTextView = originalPriceTextView;
    this.priceTextView = priceTextView;
    this.rightGuideLine = rightGuideLine;
    this.saleNoteTextView = saleNoteTextView;
    this.teacherFlowBiiImageView = teacherFlowBiiImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; the caller must attach getRoot() or use it as dialog
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies only layout params; addView attaches the root when
    // requested, and throws a NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPurchaseBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks run in field order and each assigns id first. For example, if only the lifetime price
    // text is absent, the first four lookups succeed, id becomes R.id.lifetime_price_textView, the
    // check breaks out, and the remaining nine views are never looked up.
    missingId: {
      id = R.id.background_imageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.hint_button;
      Button hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.lifetime_price_textView;
      TextView lifetimePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (lifetimePriceTextView == null) {
        break missingId;
      }

      // The generic lookup takes its type from this variable, so a non-Guideline view under this
      // ID throws ClassCastException instead of breaking out.
      id = R.id.middle_guideLine;
      Guideline middleGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.id.month_textView;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.nt_textView;
      TextView ntTextView = ViewBindings.findChildViewById(rootView, id);
      if (ntTextView == null) {
        break missingId;
      }

      id = R.id.original_price_textView;
      TextView originalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTextView == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.sale_note_textView;
      TextView saleNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (saleNoteTextView == null) {
        break missingId;
      }

      id = R.id.teacher_flow_bii_imageView;
      ImageView teacherFlowBiiImageView = ViewBindings.findChildViewById(rootView, id);
      if (teacherFlowBiiImageView == null) {
        break missingId;
      }

      // The last check; passing it means all fourteen lookups returned non-null views.
      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root class throws ClassCastException.
      return new DialogFragmentPurchaseBinding((ConstraintLayout) rootView, backgroundImageView,
          closeImageView, confirmButton, hintButton, lifetimePriceTextView, middleGuideLine,
          monthTextView, ntTextView, originalPriceTextView, priceTextView, rightGuideLine,
          saleNoteTextView, teacherFlowBiiImageView, titleTextView);
    }
    // Reached only by a break, so id always names the first absent view, turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
