/*
 * Holds the resource ids that style one cell of the transfer dialog: a background color, four
 * drawable ids, two text colors and two string ids. Every field has a default, so
 * TransferCellStyle() gives a complete style. Parcelize lets an instance be put in a Bundle or
 * Intent.
 */
package com.privovio.cunstomgroup.stylesetting.transferdialog

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.cunstomgroup.R
import kotlinx.parcelize.Parcelize

@Parcelize
class TransferCellStyle (

    /**
     * 背景顏色
     */
    @ColorRes
    val backgroundColor: Int = android.R.color.transparent,

    @SuppressLint("ResourceType")
    @DrawableRes
    val hasInGroupIcon:Int = R.drawable.custom_group_ic_checked,

    @SuppressLint("ResourceType")
    @DrawableRes
    val fromIcon: Int = R.drawable.ic_transfer_delete,

    @SuppressLint("ResourceType")
    @DrawableRes
    val unChooseIcon:Int = R.drawable.custom_group_ic_uncheck,

    @SuppressLint("ResourceType")
    @DrawableRes
    val choosingIcon:Int = R.drawable.custom_group_ic_checking,

    @ColorRes
    val notAbleToSelectInfoTextColor: Int = R.color.add_entry_has_in_group_textColor,

    @ColorRes
    val groupNameTextColor:Int = R.color.add_entry_customgroup_textColor,

    @StringRes
    val fromGroupInfoText:Int = R.string.custom_group_kit_transfer_page_original_list_with_brackets,

    @StringRes
    val hasInGroupInfoText:Int = R.string.custom_group_kit_add_stock_page_has_added_with_brackets
):Parcelable
