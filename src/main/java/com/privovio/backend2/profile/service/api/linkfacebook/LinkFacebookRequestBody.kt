package com.privovio.backend2.profile.service.api.linkfacebook

import com.google.gson.annotations.SerializedName

/**
 * 綁定 Facebook; [access_token] is the Facebook token
 */
data class LinkFacebookRequestBody(
    @SerializedName("access_token")
    val access_token: String
)
