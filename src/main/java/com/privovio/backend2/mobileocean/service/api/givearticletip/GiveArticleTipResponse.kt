/*
 * Holds the IsSuccess flag of a tip reply; null when absent.
 */
package com.privovio.backend2.mobileocean.service.api.givearticletip

import com.google.gson.annotations.SerializedName

data class GiveArticleTipResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
