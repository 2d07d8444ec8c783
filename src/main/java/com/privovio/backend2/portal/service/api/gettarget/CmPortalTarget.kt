package com.privovio.backend2.portal.service.api.gettarget

import com.google.gson.annotations.SerializedName

/**
 * 標的
 *
 * @property targets 標的代號
 */
data class CmPortalTarget(
    @SerializedName("Targets")
    val targets: List<String>?
)
