/*
 * Builds button text colors, button backgrounds and input-field backgrounds that change with view
 * state, from color, dimension and drawable resource ids. The ButtonStyleSetting overloads unpack
 * a style object into the id-based versions. The id-based versions resolve every color id through
 * getColorCompat. A button background mutates three shape drawables, recolors them and joins them
 * in a StateListDrawable. That drawable uses the same state order as the text color lists, so the
 * text and background of a pressed, enabled or disabled button change together. The EditText
 * helpers replace the view's background with a mutated, recolored shape.
 */
package com.privovio.loginlibrary.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.style.ButtonStyleSetting

/**
 * Maps enabled and pressed to the active color, and enabled but not pressed to the normal color; a
 * disabled view matches neither listed state.
 */
@Suppress("DEPRECATION")
fun Context.getCanActiveButtonTextColor(
    normalTextColor: Int,
    activeTextColor: Int
): ColorStateList {
    // A ColorStateList uses the first state set that matches, so pressed must come before
    // not-pressed; a negated attribute means that state must be absent.
    val states = arrayOf(
        intArrayOf(
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
        ),
        intArrayOf(
            android.R.attr.state_enabled,
            -android.R.attr.state_pressed
        )
    )
    // Colors are matched to the states by index: the active color goes with pressed and the normal
    // color with unpressed.
    val colors = intArrayOf(
        getColorCompat(activeTextColor),
        getColorCompat(normalTextColor)
    )
    return ColorStateList(states, colors)
}

/**
 * Same as the two-state version, plus a third entry that gives disabled views the unable color.
 */
@Suppress("DEPRECATION")
fun Context.getRequestButtonTextColor(
    @ColorRes normalTextColor: Int,
    @ColorRes activeTextColor: Int,
    @ColorRes unableTextColor: Int
): ColorStateList {
    // The disabled entry needs only the absence of state_enabled, so it matches whether or not the
    // view is pressed.
    val states = arrayOf(
        intArrayOf(
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
        ),
        intArrayOf(
            android.R.attr.state_enabled,
            -android.R.attr.state_pressed
        ),
        intArrayOf(
            -android.R.attr.state_enabled
        )
    )
    val colors = intArrayOf(
        getColorCompat(activeTextColor),
        getColorCompat(normalTextColor),
        getColorCompat(unableTextColor)
    )
    return ColorStateList(states, colors)
}

/**
 * The style's enableTextColor becomes the color for the unpressed state.
 */
fun Context.getCanActiveButtonTextColor(buttonStyleSetting: ButtonStyleSetting): ColorStateList =
    getCanActiveButtonTextColor(
        normalTextColor = buttonStyleSetting.enableTextColor,
        activeTextColor = buttonStyleSetting.activeTextColor
    )

fun Context.getRequestButtonTextColor(buttonStyleSetting: ButtonStyleSetting): ColorStateList =
    getRequestButtonTextColor(
        normalTextColor = buttonStyleSetting.enableTextColor,
        activeTextColor = buttonStyleSetting.activeTextColor,
        unableTextColor = buttonStyleSetting.unableTextColor
    )

/**
 * The style's borderWidth is used for the border of all three states, not only the unable one.
 */
fun Context.getRequestButtonBackground(buttonStyleSetting: ButtonStyleSetting): StateListDrawable =
    getRequestButtonBackground(
        backgroundColorResId = buttonStyleSetting.enableBackgroundColor,
        backgroundActiveColorResId = buttonStyleSetting.activeBackgroundColor,
        backgroundUnableColorResId = buttonStyleSetting.unableBackgroundColor,
        enableBorderColor = buttonStyleSetting.enableBorderColor,
        activeBorderColor = buttonStyleSetting.activeBorderColor,
        unableBorderColor = buttonStyleSetting.unableBorderColor,
        unableBorderWidthResId = buttonStyleSetting.borderWidth
    )

@Suppress("DEPRECATION")
fun Context.getRequestButtonBackground(
    backgroundColorResId: Int,
    backgroundActiveColorResId: Int,
    backgroundUnableColorResId: Int,
    enableBorderColor: Int,
    activeBorderColor: Int,
    unableBorderColor: Int,
    unableBorderWidthResId: Int
): StateListDrawable {
    // mutate gives this drawable its own state, so the color and stroke set below do not change
    // other drawables loaded from the same resource; the cast yields null if the resource is not a
    // shape.
    val enableDrawable =
        getDrawable(R.drawable.visit_bind_shape_send_request_button_enable_background)
            ?.mutate() as? GradientDrawable

    val activeDrawable =
        getDrawable(R.drawable.visit_bind_shape_send_request_button_active_background)
            ?.mutate() as? GradientDrawable

    val unableDrawable =
        getDrawable(R.drawable.visit_bind_shape_send_request_button_unable_background)
            ?.mutate() as? GradientDrawable

    // If any of the three shapes is missing, the result is an empty StateListDrawable and the
    // button shows no background.
    if (enableDrawable == null || activeDrawable == null || unableDrawable == null) {
        return StateListDrawable()
    }

    // getDimension returns pixels and toInt truncates, so 1.5px becomes a 1px stroke on every
    // state.
    val borderWidth: Int =
        resources.getDimension(unableBorderWidthResId).toInt()

    // region Enable drawable
    enableDrawable.setColor(getColorCompat(backgroundColorResId))
    // The check compares resource ids, so only android.R.color.transparent skips the border; any
    // other transparent color id still gets a stroke.
    if (enableBorderColor != android.R.color.transparent) {
        enableDrawable.setStroke(
            borderWidth,
            ColorStateList.valueOf(getColorCompat(enableBorderColor))
        )
    }
    // endregion
    // region Active drawable
    activeDrawable.setColor(getColorCompat(backgroundActiveColorResId))
    if (activeBorderColor != android.R.color.transparent) {
        activeDrawable.setStroke(
            borderWidth,
            ColorStateList.valueOf(getColorCompat(activeBorderColor))
        )
    }
    // endregion
    // region Unable drawable
    unableDrawable.setColor(getColorCompat(backgroundUnableColorResId))
    if (unableBorderColor != android.R.color.transparent) {
        unableDrawable.setStroke(
            borderWidth,
            ColorStateList.valueOf(getColorCompat(unableBorderColor))
        )
    }
    // endregion


    // 製作 StateListDrawable.
    return StateListDrawable().apply {
        // The states are added in the same order as the text color lists, and the first match
        // wins.
        addState(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
            activeDrawable
        )
        addState(
            intArrayOf(
                android.R.attr.state_enabled,
                -android.R.attr.state_pressed
            ),
            enableDrawable
        )
        addState(
            intArrayOf(-android.R.attr.state_enabled),
            unableDrawable
        )
    }
}

/**
 * Turns a color resource id into an ARGB int; an unknown id throws Resources.NotFoundException.
 */
@Suppress("DEPRECATION")
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * 設定 EditText 背景 drawable 與背景顏色.
 */
fun Context.getEditTextBackgroundDrawable(@DrawableRes backgroundShapeResId: Int,
                                          @ColorRes backgroundColorResId: Int
): GradientDrawable {
    // The result is null if the resource is missing or is not a shape, and then a blank
    // GradientDrawable is returned without the requested color.
    val drawable: GradientDrawable? = getDrawable(backgroundShapeResId)?.mutate() as? GradientDrawable
    drawable?.setColor(getColorCompat(backgroundColorResId))
    return drawable ?: GradientDrawable()
}

/**
 * The view must already have a background, because reading a null background here throws; a
 * background that is not a shape is left unchanged.
 */
fun Context.setEditTextBorderColorAndWidth(view: View,
                                           @ColorRes borderColor: Int,
                                           @DimenRes borderWidth: Int) {
    (view.background.mutate() as? GradientDrawable)
        ?.setStroke(
            resources.getDimension(borderWidth).toInt(),
            getColorCompat(borderColor)
        )
}

/**
 * The corner radius and stroke are fixed in dp and converted with the system display metrics, so
 * at density 2.0 the radius is 8px and the stroke is 4px.
 */
fun EditText.setRegistryErrorBackgroundDrawable(@ColorRes backgroundColorRes: Int,
                                                @ColorRes borderColorRes: Int) {
    (context.getDrawableCompat(com.privovio.loginlibrary.R.drawable.login_library_shape_registry_input_background_error)
        ?.mutate() as? GradientDrawable)
        ?.let { errorDrawable ->
            errorDrawable.setColor(context.getColorCompat(backgroundColorRes))
            errorDrawable.cornerRadius = 4.dpToPx()
            errorDrawable.setStroke(
                2.dpToPx().toInt(),
                context.getColorCompat(borderColorRes)
            )
            // Sets a new background, so any earlier background or stroke on the field is dropped.
            background = errorDrawable
        }
}

/**
 * Same as the error style, but the border width comes from a dimension resource instead of a fixed
 * 2dp.
 */
fun EditText.setRegistryNormalBackgroundDrawable(@ColorRes backgroundColorRes: Int,
                                                 @ColorRes borderColorRes: Int,
                                                 @DimenRes borderWidthRes: Int) {
    (context.getDrawableCompat(com.privovio.loginlibrary.R.drawable.login_library_shape_registry_input_background_normal)
        ?.mutate() as? GradientDrawable)
        ?.let { errorDrawable ->
            errorDrawable.setColor(context.getColorCompat(backgroundColorRes))
            errorDrawable.cornerRadius = 4.dpToPx()
            errorDrawable.setStroke(
                context.resources.getDimension(borderWidthRes).toInt(),
                context.getColorCompat(borderColorRes)
            )
            background = errorDrawable
        }
}
