package com.privovio.backend2.identityprovider.service.api.gettoken

import com.google.gson.annotations.SerializedName

/**
 * The tokens given by a login or a refresh.
 *
 * @property idToken identity token (member claims)
 * @property accessToken bearer token of the apis
 * @property refreshToken token to get new tokens with
 */
data class GetTokenResponseBody(
    @SerializedName("id_token")
    val idToken: String?,
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?
)
