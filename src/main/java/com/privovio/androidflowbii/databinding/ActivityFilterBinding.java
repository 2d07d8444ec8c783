/*
 * Wraps the view tree of the activity_filter layout in an object whose final fields hold each
 * required child view, so callers reach those views without repeated lookups. Callers start at
 * either inflate overload, which inflates the layout and hands its root to bind, or call bind
 * directly on a tree inflated elsewhere. bind looks up 26 child ids in a fixed order and builds
 * the object only if all of them are present. The first absent id ends the lookup and is thrown as
 * a NullPointerException naming that id. The binding keeps no other state, and every field is set
 * once in the private constructor.
 */
package com.privovio.androidflowbii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.androidflowbii.R;

public final class ActivityFilterBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot, which is how the
   * ViewBinding interface exposes it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView basicStrategyRecyclerView;

  @NonNull
  public final TextView basicStrategyTextView;

  @NonNull
  public final ImageView bulbImageView;

  @NonNull
  public final TextView changeBasicStrategyTextView;

  @NonNull
  public final RecyclerView choiceRecyclerView;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final TextView emptyHintTextView;

  @NonNull
  public final ConstraintLayout flowBiiStrategyConstraintLayout;

  @NonNull
  public final TextView flowBiiStrategyTextView;

  /**
   * Guideline is a ConstraintLayout helper view that other views can be constrained to; it must
   * still be present in the layout, since bind requires it like any other child.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final ConstraintLayout marketTypeConstraintLayout;

  @NonNull
  public final ImageView nameBackgroundImageView;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView noteContentTextView;

  @NonNull
  public final TextView noteTitleTextView;

  @NonNull
  public final TextView redBorderTextView;

  @NonNull
  public final TextView resetTextView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final RecyclerView specialStrategyRecyclerView;

  @NonNull
  public final TextView specialStrategyTextView;

  @NonNull
  public final ConstraintLayout targetListConstraintLayout;

  /**
   * The spelling targetListRecylerView follows the layout id target_list_recylerView that bind
   * looks up, so renaming one without the other breaks the lookup.
   */
  @NonNull
  public final RecyclerView targetListRecylerView;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final ConstraintLayout topConstrainLayout;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded; the
   * parameters follow the same order as the lookups in bind.
   */
  private ActivityFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView basicStrategyRecyclerView, @NonNull TextView basicStrategyTextView,
      @NonNull ImageView bulbImageView, @NonNull TextView changeBasicStrategyTextView,
      @NonNull RecyclerView choiceRecyclerView, @NonNull TextView deleteTextView,
      @NonNull TextView emptyHintTextView,
      @NonNull ConstraintLayout flowBiiStrategyConstraintLayout,
      @NonNull TextView flowBiiStrategyTextView, @NonNull Guideline leftGuideline,
      @NonNull ImageView leftImageView, @NonNull ConstraintLayout marketTypeConstraintLayout,
      @NonNull ImageView nameBackgroundImageView, @NonNull EditText nameEditText,
      @NonNull TextView noteContentTextView, @NonNull TextView noteTitleTextView,
      @NonNull TextView redBorderTextView, @NonNull TextView resetTextView,
      @NonNull Guideline rightGuideline, @NonNull TextView saveTextView,
      @NonNull RecyclerView specialStrategyRecyclerView, @NonNull TextView specialStrategyTextView,
      @NonNull ConstraintLayout targetListConstraintLayout,
      @NonNull RecyclerView targetListRecylerView, @NonNull TextView toolbarTitleTextView,
      @NonNull ConstraintLayout topConstrainLayout) {
    // rootView is stored as rootLayout and the other views are copied field by field with no
    // further checks, because bind has already rejected nulls.
    this.rootLayout = rootView;
    this.basicStrategyRecyclerView = basicStrategyRecyclerView;
    this.basicStrategyTextView = basicStrategyTextView;
    this.bulbImageView = bulbImageView;
    this.changeBasicStrategyTextView = changeBasicStrategyTextView;
    this.choiceRecyclerView = choiceRecyclerView;
    this.deleteTextView = deleteTextView;
    this.emptyHintTextView = emptyHintTextView;
    this.flowBiiStrategyConstraintLayout = flowBiiStrategyConstraintLayout;
    this.flowBiiStrategyTextView = flowBiiStrategyTextView;
    this.leftGuideline = leftGuideline;
    this.leftImageView = leftImageView;
    this.marketTypeConstraintLayout = marketTypeConstraintLayout;
    this.nameBackgroundImageView = nameBackgroundImageView;
    this.nameEditText = nameEditText;
    this.noteContentTextView = noteContentTextView;
    this.noteTitleTextView = noteTitleTextView;
    this.redBorderTextView = redBorderTextView;
    this.resetTextView = resetTextView;
    this.rightGuideline = rightGuideline;
    this.saveTextView = saveTextView;
    this.specialStrategyRecyclerView = specialStrategyRecyclerView;
    this.specialStrategyTextView = specialStrategyTextView;
    this.targetListConstraintLayout = targetListConstraintLayout;
    this.targetListRecylerView = targetListRecylerView;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.topConstrainLayout = topConstrainLayout;
  }

  /**
   * Returns the same ConstraintLayout that bind received, already narrowed from View, so no cast
   * is needed by callers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and stays detached;
   * the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false skips the attach branch of the overload below.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attachment even when attachToParent is true, so inflate returns
    // the layout's own root rather than parent; a non-null parent still supplies layout params to
    // that root.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's root, which is what
    // bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout missing any required id fails here at
    // inflation time rather than later at first use.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all 26 ids; a root of another
   * type throws ClassCastException at construction, but only after every lookup has passed.
   */
  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is written before each lookup so that, after a break, it holds the id that failed; the
    // labeled block is left either by the return at its end or by a break, never by falling
    // through.
    missingId: {
      id = R.id.basic_strategy_recyclerView;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast to the declared type, so a view of another type under this id
      // throws ClassCastException here.
      RecyclerView basicStrategyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (basicStrategyRecyclerView == null) {
        break missingId;
      }

      id = R.id.basic_strategy_textView;
      TextView basicStrategyTextView = ViewBindings.findChildViewById(rootView, id);
      if (basicStrategyTextView == null) {
        break missingId;
      }

      // Example: if the layout lacks bulb_imageView, the two earlier lookups succeed, id is set to
      // R.id.bulb_imageView, this lookup returns null, and the break leaves the remaining 23 ids
      // unchecked.
      id = R.id.bulb_imageView;
      ImageView bulbImageView = ViewBindings.findChildViewById(rootView, id);
      if (bulbImageView == null) {
        break missingId;
      }

      id = R.id.change_basic_strategy_textView;
      TextView changeBasicStrategyTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeBasicStrategyTextView == null) {
        break missingId;
      }

      id = R.id.choice_recyclerView;
      RecyclerView choiceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (choiceRecyclerView == null) {
        break missingId;
      }

      id = R.id.delete_textView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.empty_hint_textView;
      TextView emptyHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyHintTextView == null) {
        break missingId;
      }

      id = R.id.flow_bii_strategy_constraintLayout;
      ConstraintLayout flowBiiStrategyConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowBiiStrategyConstraintLayout == null) {
        break missingId;
      }

      id = R.id.flow_bii_strategy_textView;
      TextView flowBiiStrategyTextView = ViewBindings.findChildViewById(rootView, id);
      if (flowBiiStrategyTextView == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.left_imageView;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.market_type_constraintLayout;
      ConstraintLayout marketTypeConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketTypeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.name_background_imageView;
      ImageView nameBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (nameBackgroundImageView == null) {
        break missingId;
      }

      // The lookups run in the order of the field list, so reordering them changes which id is
      // reported when several are missing, not whether bind succeeds.
      id = R.id.name_editText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.note_content_textView;
      TextView noteContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteContentTextView == null) {
        break missingId;
      }

      id = R.id.note_title_textView;
      TextView noteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleTextView == null) {
        break missingId;
      }

      id = R.id.red_border_textView;
      TextView redBorderTextView = ViewBindings.findChildViewById(rootView, id);
      if (redBorderTextView == null) {
        break missingId;
      }

      id = R.id.reset_textView;
      TextView resetTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetTextView == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.save_textView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.special_strategy_recyclerView;
      RecyclerView specialStrategyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (specialStrategyRecyclerView == null) {
        break missingId;
      }

      id = R.id.special_strategy_textView;
      TextView specialStrategyTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialStrategyTextView == null) {
        break missingId;
      }

      id = R.id.target_list_constraintLayout;
      ConstraintLayout targetListConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetListConstraintLayout == null) {
        break missingId;
      }

      id = R.id.target_list_recylerView;
      RecyclerView targetListRecylerView = ViewBindings.findChildViewById(rootView, id);
      if (targetListRecylerView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.top_constrainLayout;
      ConstraintLayout topConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (topConstrainLayout == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned views; the cast assumes the layout's root
      // element is a ConstraintLayout.
      return new ActivityFilterBinding((ConstraintLayout) rootView, basicStrategyRecyclerView,
          basicStrategyTextView, bulbImageView, changeBasicStrategyTextView, choiceRecyclerView,
          deleteTextView, emptyHintTextView, flowBiiStrategyConstraintLayout,
          flowBiiStrategyTextView, leftGuideline, leftImageView, marketTypeConstraintLayout,
          nameBackgroundImageView, nameEditText, noteContentTextView, noteTitleTextView,
          redBorderTextView, resetTextView, rightGuideline, saveTextView,
          specialStrategyRecyclerView, specialStrategyTextView, targetListConstraintLayout,
          targetListRecylerView, toolbarTitleTextView, topConstrainLayout);
    }
    // id still holds the failed lookup, and getResourceName turns it into a full name of the form
    // package:id/entry, ending in id/bulb_imageView for the example above; it throws
    // Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means callers never see a field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
