/*
 * Gson row model; a field is null when its JSON field is absent.
 */
package com.privovio.androidflowbii.module.customgroup

import com.google.gson.annotations.SerializedName

data class TwKeyName(
    @SerializedName("股票代號")
    val key: String?,

    @SerializedName("股票名稱")
    val name: String?
)
