/*
 * Holds the look of the custom group editing screen as Android color, drawable and dimension
 * resource IDs plus nested style objects for tabs, buttons and list cells. Every property is set
 * once through the constructor and has a default, so callers override only what they need. The
 * `@ColorRes` and `@DrawableRes` annotations let lint flag IDs of the wrong resource type.
 */
package com.privovio.cunstomgroup.stylesetting.edit

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.TabLayoutStyle
import kotlinx.parcelize.Parcelize

@Parcelize
class EditCustomGroupViewStyle @JvmOverloads constructor(
    @ColorRes val backgroundColor: Int = R.color.edit_customGroup_backgroundColor,
    @ColorRes val backButtonImageColor: Int = android.R.color.white,
    val editToolbarTabLayoutStyle: TabLayoutStyle = TabLayoutStyle(),
    val editStockListTabLayoutStyle: TabLayoutStyle =  TabLayoutStyle(),

    @ColorRes val addStockSuggestTextColor: Int = android.R.color.white,
    val addStockButtonStyle: ButtonStyleSetting = ButtonStyleSetting(),
    val addGroupButtonStyle: ButtonStyleSetting = ButtonStyleSetting(),

    val editStockCellStyle: EditCustomGroupStockCellStyle = EditCustomGroupStockCellStyle(),
    val editGroupCellStyle: EditCustomGroupGroupCellStyle = EditCustomGroupGroupCellStyle(),
    val editStockListErrorButtonStyleSetting: ButtonStyleSetting = ButtonStyleSetting(
        defaultNormalBackgroudColor = android.R.color.transparent,
        defaultPressBackgroudColor = android.R.color.transparent,
        defaultDisableBackgroudColor = android.R.color.transparent,
        defaultNormalBorderColor = android.R.color.white,
        defaultPressBorderColor = android.R.color.white,
        defaultDisableBorderColor = android.R.color.white,
        defaultNormalTextColor = android.R.color.white,
        defaultPressTextColor = android.R.color.white,
        defaultDisableTextColor = android.R.color.white,
        cornerRadiusDimen = R.dimen.error_retry_borderWidth
    ),
    @ColorRes val errorMessageTextColor: Int = android.R.color.white,

    @DrawableRes val networkErrorIcon: Int = R.drawable.ic_edit_nowifi,
    @DrawableRes val serverErrorIcon: Int = R.drawable.ic_edit_servererror
) : Parcelable
