package com.privovio.backend2.additioninformationrevisit.service.api.request

import com.google.gson.annotations.SerializedName

/**
 * post request id
 *
 * @property appId app id
 * @property guid user guid
 */
data class RequestIds(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String
)
