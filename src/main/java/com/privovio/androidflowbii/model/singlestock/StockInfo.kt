/*
 * Parcelable pair of a stock's key and name, both nullable and defaulting to empty strings.
 */
package com.privovio.androidflowbii.model.singlestock

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockInfo(
    val stockKey: String? = "",
    val stockName: String? = ""
) : Parcelable
