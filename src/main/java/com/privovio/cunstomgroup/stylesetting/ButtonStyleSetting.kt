/*
 * Turns a parcelable set of colour and dimension resource ids into a button background and text
 * colours. setBackground builds a StateListDrawable from three shape resources, and passes each
 * through shape, which recolours a mutated instance and sets its stroke and optional corner
 * radius. setText builds a ColorStateList whose states are checked in the same order as the
 * background: disabled, then pressed, then any. The extension forms only forward to the static
 * functions, so code inside with(ButtonStyleSetting) can call button.setBackground(style, ...)
 * directly.
 */
package com.privovio.cunstomgroup.stylesetting

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Parcelable
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.privovio.cunstomgroup.R
import kotlinx.parcelize.Parcelize

/**
 * 按鈕樣式: background, border and text colour for the normal, pressed and disabled states, as
 * resource ids. cornerRadiusDimen 0 keeps the corners of the button's shape drawable.
 */
@Parcelize
class ButtonStyleSetting @JvmOverloads constructor(
    @ColorRes val defaultNormalBackgroudColor: Int = R.color.cunstomgroup_button_normal_color,
    @ColorRes val defaultPressBackgroudColor: Int = R.color.cunstomgroup_button_active_color,
    @ColorRes val defaultDisableBackgroudColor: Int = R.color.cunstomgroup_button_unable_color,
    @ColorRes val defaultNormalBorderColor: Int = R.color.cunstomgroup_button_normal_color,
    @ColorRes val defaultPressBorderColor: Int = R.color.cunstomgroup_button_active_color,
    @ColorRes val defaultDisableBorderColor: Int = R.color.cunstomgroup_button_unable_color,
    @ColorRes val defaultNormalTextColor: Int = R.color.edit_customGroup_edit_group_name_complete_button_textColor,
    @ColorRes val defaultPressTextColor: Int = R.color.edit_customGroup_edit_group_name_complete_button_textColor,
    @ColorRes val defaultDisableTextColor: Int = R.color.cunstomgroup_button_unable_textColor,
    @DimenRes val cornerRadiusDimen: Int = 0
) : Parcelable {

    /**
     * Stateless helpers: nothing is cached between calls, so every call resolves each resource
     * again from the button's own context.
     */
    companion object {

        /**
         * Background of button: the active shape while pressed, the unable shape while disabled and
         * the normal shape otherwise, each filled and bordered with the style's colours.
         */
        fun setBackground(
            button: Button,
            buttonStyle: ButtonStyleSetting,
            @DrawableRes active: Int,
            @DrawableRes normal: Int,
            @DrawableRes unable: Int
        ) {
            val context = button.context
            button.background = StateListDrawable().apply {
                // The first matching state wins, so disabled is checked before pressed.
                addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    shape(context, unable, buttonStyle.defaultDisableBackgroudColor, buttonStyle.defaultDisableBorderColor, buttonStyle.cornerRadiusDimen)
                )
                // Reached only by enabled buttons, since a disabled one has already matched the
                // first entry.
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    shape(context, active, buttonStyle.defaultPressBackgroudColor, buttonStyle.defaultPressBorderColor, buttonStyle.cornerRadiusDimen)
                )
                // An empty state set matches every state, so this entry must stay last or it would
                // hide the entries after it.
                addState(
                    intArrayOf(),
                    shape(context, normal, buttonStyle.defaultNormalBackgroudColor, buttonStyle.defaultNormalBorderColor, buttonStyle.cornerRadiusDimen)
                )
            }
        }

        /**
         * Text colours of button for the disabled, pressed and normal states.
         */
        fun setText(button: Button, buttonStyle: ButtonStyleSetting) {
            val context = button.context
            // States and colours pair by index, so the colour array must follow the state order:
            // disabled, pressed, default.
            button.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf()
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, buttonStyle.defaultDisableTextColor),
                        ContextCompat.getColor(context, buttonStyle.defaultPressTextColor),
                        ContextCompat.getColor(context, buttonStyle.defaultNormalTextColor)
                    )
                )
            )
        }

        /**
         * Same as [setBackground], called on the button (inside `with(ButtonStyleSetting)`).
         */
        @JvmName("setBackgroundOfButton")
        fun Button.setBackground(
            buttonStyle: ButtonStyleSetting,
            @DrawableRes active: Int,
            @DrawableRes normal: Int,
            @DrawableRes unable: Int
        ) = setBackground(this, buttonStyle, active, normal, unable)

        /**
         * Same as [setText], called on the button (inside `with(ButtonStyleSetting)`).
         */
        @JvmName("setTextOfButton")
        fun Button.setText(buttonStyle: ButtonStyleSetting) = setText(this, buttonStyle)

        /**
         * A copy of the shape drawable, so buttons sharing it do not share colours.
         */
        private fun shape(
            context: Context,
            @DrawableRes drawableRes: Int,
            @ColorRes backgroundColor: Int,
            @ColorRes borderColor: Int,
            @DimenRes cornerRadius: Int
        ): Drawable? {
            // When getDrawable gives null, shape returns null for that state without recolouring
            // anything.
            val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate() ?: return null
            (drawable as? GradientDrawable)?.apply {
                // Only a GradientDrawable gets the fill, stroke and radius; a drawable of any
                // other type is returned as loaded.
                setColor(ContextCompat.getColor(context, backgroundColor))
                // The stroke width comes from a library dimension, not from the style, so all
                // three states share one border width, rounded to whole pixels.
                setStroke(
                    context.resources.getDimensionPixelSize(R.dimen.cunstomgroup_button_borderWidth),
                    ContextCompat.getColor(context, borderColor)
                )
                // getDimension would throw Resources.NotFoundException for id 0, so the check both
                // guards the lookup and leaves the resource's own radius in place.
                if (cornerRadius != 0) {
                    // getDimension keeps fractional pixels, unlike the rounded stroke width.
                    this.cornerRadius = context.resources.getDimension(cornerRadius)
                }
            }
            // The same mutated instance is returned whether or not it was recoloured.
            return drawable
        }
    }
}
