/*
 * Holds the purchase dialog's title, web link, price, savings text and alert flag from remote
 * config JSON, with empty or false defaults.
 */
package com.privovio.androidflowbii.model.remoteconfig

import com.google.gson.annotations.SerializedName

data class PurchaseDialogInfo(
    @SerializedName("titleText")
    val title: String = "",
    @SerializedName("webURL")
    val webUrl: String = "",
    @SerializedName("onSalePriceText")
    val priceText: String = "",
    @SerializedName("isAlertOn")
    val isAlert: Boolean = false,
    @SerializedName("annualSavingText")
    val annualSavingText: String = ""
)
