/*
 * Request body that sends the app id and member Guid under capitalized JSON keys.
 */
package com.privovio.backend2.billing.service.api.getdevelpoerpayload

import com.google.gson.annotations.SerializedName

data class GetDeveloperPayloadRequestBody(
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val memberGuid: String,
)
