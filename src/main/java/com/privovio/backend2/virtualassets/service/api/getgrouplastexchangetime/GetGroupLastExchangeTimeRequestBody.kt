/*
 * Request payload pairing an app id and Guid with a list of Long exchange ids, each field written
 * under a capitalized JSON key.
 */
package com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime

import com.google.gson.annotations.SerializedName

data class GetGroupLastExchangeTimeRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String,
    @SerializedName("ExchangeIds")
    val exchangeIds: List<Long>
)
