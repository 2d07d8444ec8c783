/*
 * Exchange request payload that Gson writes under the JSON keys AppId and Guid.
 */
package com.privovio.backend2.virtualassets.service.api.exchange

import com.google.gson.annotations.SerializedName

data class ExchangeRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String,
)
