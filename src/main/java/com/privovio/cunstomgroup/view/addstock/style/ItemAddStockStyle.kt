package com.privovio.cunstomgroup.view.addstock.style

import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.privovio.cunstomgroup.R

import kotlinx.parcelize.Parcelize

/**
 * 加入我的群組 item的ui樣式, 包含背景顏色, checkbox的icon
 * @property backgroundColor 背景顏色
 * @property unChooseIcon unCheck圖示
 * @property choosingIcon check圖示
 * @property groupNameTextColor 群組名稱的顏色
 */
@Parcelize
class ItemAddStockStyle(
    @ColorRes val backgroundColor: Int = android.R.color.transparent,
    @DrawableRes val unChooseIcon: Int = R.drawable.custom_group_ic_uncheck,
    @DrawableRes val choosingIcon: Int = R.drawable.custom_group_ic_checking,
    @ColorRes val groupNameTextColor: Int = R.color.custom_group_item_add_stock_choose_name_color
) : Parcelable
