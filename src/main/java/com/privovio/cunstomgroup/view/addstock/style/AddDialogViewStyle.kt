package com.privovio.cunstomgroup.view.addstock.style

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 加入我的群組widget
 *
 * @property itemAddStockStyle 群組item的樣式
 */
@Parcelize
class AddDialogViewStyle(
    val itemAddStockStyle: ItemAddStockStyle = ItemAddStockStyle()
) : Parcelable
