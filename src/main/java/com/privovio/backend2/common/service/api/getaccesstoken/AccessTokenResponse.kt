package com.privovio.backend2.common.service.api.getaccesstoken

import com.google.gson.annotations.SerializedName

/**
 * @property accessToken token for logging in to the web pages
 */
data class AccessTokenResponse(
    @SerializedName("AccessToken")
    val accessToken: String?
)
