/*
 * Applies an EditTextStyle's resource ids to an EditText. appendStyleToView resolves each id with
 * the view's context, builds a fresh GradientDrawable for fill and border, and sets the hint and
 * text colours. Because the properties are open, a subclass that overrides them changes what this
 * method reads without any change to the method.
 */
package com.privovio.cunstomgroup.stylesetting

import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.privovio.cunstomgroup.R
import kotlinx.parcelize.Parcelize

/**
 * 輸入框樣式: border, background, hint and text colours as resource ids; subclasses such as
 * SearchEditTextStyle override them.
 */
@Parcelize
open class EditTextStyle(
    /**
     * 邊框顏色
     */
    @ColorRes open val inputBorderColor: Int = R.color.search_editText_textColorHint,
    /**
     * 邊框寬度
     */
    @DimenRes open val inputBorderWidth: Int = R.dimen.default_editText_borderWidth,
    /**
     * 背景顏色
     */
    @ColorRes open val inputBackgroundColor: Int = R.color.search_editText_backgroundTint,
    /**
     * 提示文字顏色
     */
    @ColorRes open val inputHintTextColor: Int = R.color.search_editText_textColorHint,
    /**
     * 輸入文字顏色
     */
    @ColorRes open val inputTextColor: Int = android.R.color.white
) : Parcelable {

    companion object {
        /**
         * Replaces the background of editText with a box of the style's colours and sets its hint
         * and text colours.
         */
        fun appendStyleToView(editText: EditText, editTextStyle: EditTextStyle) {
            val context = editText.context
            // A new GradientDrawable has no corner radius, so the box is a plain rectangle, and
            // the previous background is discarded.
            editText.background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, editTextStyle.inputBackgroundColor))
                // The border width is a dimen id from the style, rounded to whole pixels, unlike
                // the fixed library width used for buttons.
                setStroke(
                    context.resources.getDimensionPixelSize(editTextStyle.inputBorderWidth),
                    ContextCompat.getColor(context, editTextStyle.inputBorderColor)
                )
            }
            editText.setHintTextColor(ContextCompat.getColor(context, editTextStyle.inputHintTextColor))
            editText.setTextColor(ContextCompat.getColor(context, editTextStyle.inputTextColor))
        }
    }
}
