package com.privovio.backend2.portal.service.api.getsignals

import com.google.gson.annotations.SerializedName

/**
 * 訊號
 */
data class CmPortalSignal(
    @SerializedName("Signals")
    val signals: List<String>?
)
