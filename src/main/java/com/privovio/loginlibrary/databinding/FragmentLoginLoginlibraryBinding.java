/*
 * Connects the views of the login screen layout to typed, final fields, so screen code can reach
 * each widget without looking it up by id. The two inflate methods build the view tree from the
 * layout resource and hand its root to bind. bind looks up every required child by id, stops at
 * the first one it can't find, and wraps the two included sub-layouts in their own binding
 * objects. It then passes everything to the private constructor. Each field is set once and points
 * into the single view tree returned by getRoot.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.captcha.CaptchaView;
import com.privovio.loginlibrary.R;

/**
 * Instances come only from bind or inflate, because the constructor is private, so every field is
 * known to be non-null once an instance exists.
 */
public final class FragmentLoginLoginlibraryBinding
    implements
      ViewBinding {
  /**
   * Holds the same object as loginPageContainerConstrainLayout, since bind passes the cast root
   * view in for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountEditText;

  @NonNull
  public final Group captchaGroup;

  @NonNull
  public final EditText captchaInputEditText;

  @NonNull
  public final ImageButton captchaReloadImageButton;

  @NonNull
  public final CaptchaView captchaView;

  @NonNull
  public final Guideline customBottomGuideLine;

  /**
   * Holds a nested binding object rather than a raw view, so the included layout's own children
   * are reached through its fields.
   */
  @NonNull
  public final LayoutLoginTopCustomviewLoginlibraryBinding customTopLayoutInclude;

  @NonNull
  public final ConstraintLayout fbSignInConstraintLayout;

  @NonNull
  public final TextView fbSignInTextView;

  @NonNull
  public final TextView forgotPasswordTextView;

  @NonNull
  public final ConstraintLayout googleSignInConstraintLayout;

  @NonNull
  public final TextView googleSignInTextView;

  /**
   * Like customTopLayoutInclude, this is the binding of an included layout, built by that layout's
   * own bind method.
   */
  @NonNull
  public final LoginLibraryLayoutLoadingBinding loadingInclude;

  @NonNull
  public final Guideline loginAccountTopGuideLine;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Guideline loginLeftGuideLine;

  @NonNull
  public final View loginMethodDividerLeftView;

  /**
   * Declared as a plain View, so anything more specific than View needs a cast by the caller.
   */
  @NonNull
  public final View loginMethodDividerRightTextView;

  @NonNull
  public final TextView loginMethodDividerTextView;

  @NonNull
  public final View loginOperationAreaView;

  /**
   * Is the root view itself rather than a looked-up child, so it can't be missing the way the
   * other fields can.
   */
  @NonNull
  public final ConstraintLayout loginPageContainerConstrainLayout;

  @NonNull
  public final Guideline loginRightGuideLine;

  @NonNull
  public final ImageView pageCloseImageView;

  @NonNull
  public final Guideline pageCloseImageViewEndGuideline;

  @NonNull
  public final Guideline pageCloseImageViewTopGuideline;

  @NonNull
  public final View pageCloseTouchView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView registryTextView;

  @NonNull
  public final TextView rememberPasswordInfoTextView;

  @NonNull
  public final SwitchCompat rememberPasswordSwitch;

  /**
   * Makes no null checks of its own; it relies on bind having checked every lookup, and the
   * arguments must follow the same order as the field declarations.
   */
  private FragmentLoginLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountEditText, @NonNull Group captchaGroup,
      @NonNull EditText captchaInputEditText, @NonNull ImageButton captchaReloadImageButton,
      @NonNull CaptchaView captchaView, @NonNull Guideline customBottomGuideLine,
      @NonNull LayoutLoginTopCustomviewLoginlibraryBinding customTopLayoutInclude,
      @NonNull ConstraintLayout fbSignInConstraintLayout, @NonNull TextView fbSignInTextView,
      @NonNull TextView forgotPasswordTextView,
      @NonNull ConstraintLayout googleSignInConstraintLayout,
      @NonNull TextView googleSignInTextView,
      @NonNull LoginLibraryLayoutLoadingBinding loadingInclude,
      @NonNull Guideline loginAccountTopGuideLine, @NonNull Button loginButton,
      @NonNull Guideline loginLeftGuideLine, @NonNull View loginMethodDividerLeftView,
      @NonNull View loginMethodDividerRightTextView,
      @NonNull TextView loginMethodDividerTextView, @NonNull View loginOperationAreaView,
      @NonNull ConstraintLayout loginPageContainerConstrainLayout,
      @NonNull Guideline loginRightGuideLine, @NonNull ImageView pageCloseImageView,
      @NonNull Guideline pageCloseImageViewEndGuideline,
      @NonNull Guideline pageCloseImageViewTopGuideline, @NonNull View pageCloseTouchView,
      @NonNull EditText passwordEditText, @NonNull TextView registryTextView,
      @NonNull TextView rememberPasswordInfoTextView,
      @NonNull SwitchCompat rememberPasswordSwitch) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.captchaGroup = captchaGroup;
    this.captchaInputEditText = captchaInputEditText;
    this.captchaReloadImageButton = captchaReloadImageButton;
    this.captchaView = captchaView;
    this.customBottomGuideLine = customBottomGuideLine;
    this.customTopLayoutInclude = customTopLayoutInclude;
    this.fbSignInConstraintLayout = fbSignInConstraintLayout;
    this.fbSignInTextView = fbSignInTextView;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.googleSignInConstraintLayout = googleSignInConstraintLayout;
    this.googleSignInTextView = googleSignInTextView;
    this.loadingInclude = loadingInclude;
    this.loginAccountTopGuideLine = loginAccountTopGuideLine;
    this.loginButton = loginButton;
    this.loginLeftGuideLine = loginLeftGuideLine;
    this.loginMethodDividerLeftView = loginMethodDividerLeftView;
    this.loginMethodDividerRightTextView = loginMethodDividerRightTextView;
    this.loginMethodDividerTextView = loginMethodDividerTextView;
    this.loginOperationAreaView = loginOperationAreaView;
    this.loginPageContainerConstrainLayout = loginPageContainerConstrainLayout;
    this.loginRightGuideLine = loginRightGuideLine;
    this.pageCloseImageView = pageCloseImageView;
    this.pageCloseImageViewEndGuideline = pageCloseImageViewEndGuideline;
    this.pageCloseImageViewTopGuideline = pageCloseImageViewTopGuideline;
    this.pageCloseTouchView = pageCloseTouchView;
    this.passwordEditText = passwordEditText;
    this.registryTextView = registryTextView;
    this.rememberPasswordInfoTextView = rememberPasswordInfoTextView;
    this.rememberPasswordSwitch = rememberPasswordSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was passed to bind, which is the top of the whole tree the
    // other fields point into.
    return rootView;
  }

  @NonNull
  public static FragmentLoginLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent, while a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_login_loginlibrary, parent, false);
    // Attaching is done by hand after inflating; passing attachToParent true with a null parent
    // makes the addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so the missing-view checks apply whether the tree was just
    // inflated or built elsewhere.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginLoginlibraryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and the error can name it.
    int id;
    // Any break leaves this block and skips the return, falling through to the exception below;
    // finishing every lookup without a break is the only way to reach the constructor.
    missingId: {
      id = R.id.account_editText;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id; the generic result is cast to the variable's type, so a view of another type with this
      // id throws ClassCastException here instead.
      EditText accountEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditText == null) {
        break missingId;
      }

      id = R.id.captcha_group;
      Group captchaGroup = ViewBindings.findChildViewById(rootView, id);
      if (captchaGroup == null) {
        break missingId;
      }

      id = R.id.captcha_input_editText;
      EditText captchaInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (captchaInputEditText == null) {
        break missingId;
      }

      id = R.id.captcha_reload_imageButton;
      ImageButton captchaReloadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (captchaReloadImageButton == null) {
        break missingId;
      }

      id = R.id.captcha_view;
      CaptchaView captchaView = ViewBindings.findChildViewById(rootView, id);
      if (captchaView == null) {
        break missingId;
      }

      id = R.id.custom_bottom_guideLine;
      Guideline customBottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (customBottomGuideLine == null) {
        break missingId;
      }

      id = R.id.custom_top_layout_include;
      // An include tag's id is given to the root of the included layout, so this finds that root,
      // which the next step wraps.
      View customTopLayoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (customTopLayoutInclude == null) {
        break missingId;
      }
      // The nested bind does its own required-view checks and can throw its own missing-view
      // exception for a child inside the included layout.
      LayoutLoginTopCustomviewLoginlibraryBinding binding_customTopLayoutInclude = LayoutLoginTopCustomviewLoginlibraryBinding.bind(customTopLayoutInclude);

      id = R.id.fb_sign_in_constraintLayout;
      ConstraintLayout fbSignInConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbSignInConstraintLayout == null) {
        break missingId;
      }

      id = R.id.fb_sign_in_textView;
      TextView fbSignInTextView = ViewBindings.findChildViewById(rootView, id);
      if (fbSignInTextView == null) {
        break missingId;
      }

      id = R.id.forgot_password_textView;
      TextView forgotPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.google_sign_in_constraintLayout;
      ConstraintLayout googleSignInConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInConstraintLayout == null) {
        break missingId;
      }

      id = R.id.google_sign_in_textView;
      TextView googleSignInTextView = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInTextView == null) {
        break missingId;
      }

      id = R.id.loading_include;
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      LoginLibraryLayoutLoadingBinding binding_loadingInclude = LoginLibraryLayoutLoadingBinding.bind(loadingInclude);

      id = R.id.login_account_top_guideLine;
      Guideline loginAccountTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountTopGuideLine == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_left_guideLine;
      Guideline loginLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (loginLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.login_method_divider_left_view;
      View loginMethodDividerLeftView = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodDividerLeftView == null) {
        break missingId;
      }

      id = R.id.login_method_divider_right_textView;
      View loginMethodDividerRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodDividerRightTextView == null) {
        break missingId;
      }

      id = R.id.login_method_divider_textView;
      TextView loginMethodDividerTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodDividerTextView == null) {
        break missingId;
      }

      id = R.id.login_operation_area_view;
      View loginOperationAreaView = ViewBindings.findChildViewById(rootView, id);
      if (loginOperationAreaView == null) {
        break missingId;
      }

      // Needs no lookup, but the cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout; it is only reached after all earlier lookups succeed.
      ConstraintLayout loginPageContainerConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.login_right_guideLine;
      Guideline loginRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (loginRightGuideLine == null) {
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

      id = R.id.password_editText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.registry_textView;
      TextView registryTextView = ViewBindings.findChildViewById(rootView, id);
      if (registryTextView == null) {
        break missingId;
      }

      id = R.id.remember_password_info_textView;
      TextView rememberPasswordInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordInfoTextView == null) {
        break missingId;
      }

      id = R.id.remember_password_switch;
      SwitchCompat rememberPasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordSwitch == null) {
        break missingId;
      }

      // Reached only when none of the checks above broke out, so every argument is non-null; the
      // root is cast again for the rootView field and is the same object as
      // loginPageContainerConstrainLayout.
      return new FragmentLoginLoginlibraryBinding((ConstraintLayout) rootView, accountEditText,
          captchaGroup, captchaInputEditText, captchaReloadImageButton, captchaView,
          customBottomGuideLine, binding_customTopLayoutInclude, fbSignInConstraintLayout,
          fbSignInTextView, forgotPasswordTextView, googleSignInConstraintLayout,
          googleSignInTextView, binding_loadingInclude, loginAccountTopGuideLine, loginButton,
          loginLeftGuideLine, loginMethodDividerLeftView, loginMethodDividerRightTextView,
          loginMethodDividerTextView, loginOperationAreaView, loginPageContainerConstrainLayout,
          loginRightGuideLine, pageCloseImageView, pageCloseImageViewEndGuideline,
          pageCloseImageViewTopGuideline, pageCloseTouchView, passwordEditText, registryTextView,
          rememberPasswordInfoTextView, rememberPasswordSwitch);
    }
    // Turns the failing integer id into its full resource name in the package:type/entry form, so
    // a missing captcha_view is reported by that entry name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported; any views missing after it are not
    // checked, so fixing one may reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
