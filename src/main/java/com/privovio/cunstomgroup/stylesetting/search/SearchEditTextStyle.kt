/*
 * Configures the search input box by overriding the five inherited EditTextStyle colour and width
 * properties with search defaults and adding two drawable IDs. The companion's appendStyleToView
 * applies the base styling to an EditText first and then the leading icon.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcelable
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.stylesetting.EditTextStyle
import kotlinx.parcelize.Parcelize

@Parcelize
class SearchEditTextStyle(
    @ColorRes
    override val inputBorderColor: Int = android.R.color.transparent,
    @DimenRes
    override val inputBorderWidth: Int = R.dimen.default_editText_borderWidth,
    @ColorRes
    override val inputBackgroundColor: Int = R.color.search_editText_backgroundTint,
    @ColorRes
    override val inputHintTextColor: Int = R.color.search_editText_textColorHint,
    @ColorRes
    override val inputTextColor: Int = android.R.color.white,
    /*
    * 輸入框開頭的 icon
    * */
    @DrawableRes
    val inputStartIcon: Int = R.drawable.ic_search,

    /*
    * 清除輸入框內容的 icon
    * */
    @DrawableRes
    val inputClearIcon: Int = R.drawable.ic_search_clear
) : EditTextStyle(),Parcelable{
    companion object{
        /**
         * Takes the concrete SearchEditTextStyle so both the inherited properties and
         * inputStartIcon are reachable from one argument.
         */
        fun appendStyleToView(editText: EditText,
                              editStyle:SearchEditTextStyle){
            // Passes this subclass where the base EditTextStyle is expected, so the overridden
            // border, background, hint and text values are the ones applied.
            EditTextStyle.appendStyleToView(editText = editText,editTextStyle = editStyle)
            // Puts inputStartIcon in the left slot at its intrinsic size, and the zeros mean no
            // drawable for top, right and bottom. This call replaces all four slots, so it clears
            // any compound drawable set there earlier, and because the slot is absolute left the
            // icon stays on the left in right-to-left layouts.
            editText.setCompoundDrawablesWithIntrinsicBounds(editStyle.inputStartIcon,0,0,0)
        }
    }
}
