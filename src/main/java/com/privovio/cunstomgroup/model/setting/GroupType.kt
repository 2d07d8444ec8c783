/*
 * Two parcelable singletons, Tw and Us, each pairing a short name code with the market type string
 * used for that group.
 */
package com.privovio.cunstomgroup.model.setting

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 商品類型常數 TW.台股 US.美股
 */
sealed class GroupType private constructor(
    val name: String,
    val marketType: String,
) : Parcelable {
    @Parcelize
    object Tw : GroupType(name = "TW", marketType = "Stock")

    @Parcelize
    object Us : GroupType(name = "US", marketType = "Ustock")
}
