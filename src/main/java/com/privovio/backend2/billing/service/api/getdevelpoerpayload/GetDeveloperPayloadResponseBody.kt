/*
 * Gson reply holding one id field, which may be null.
 */
package com.privovio.backend2.billing.service.api.getdevelpoerpayload

import com.google.gson.annotations.SerializedName

data class GetDeveloperPayloadResponseBody(
    @SerializedName("id") val id: Long?
)
