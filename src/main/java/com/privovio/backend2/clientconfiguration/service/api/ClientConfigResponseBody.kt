/*
 * Top-level response body: the list of raw config entries, each parsed separately.
 */
package com.privovio.backend2.clientconfiguration.service.api

import com.google.gson.annotations.SerializedName

data class ClientConfigResponseBody(
    @SerializedName("configs")
    val configs : List<ClientConfigInfo>
)
