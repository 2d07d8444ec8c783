package com.privovio.backend2.billing.service.api.authbycmoney

import com.google.gson.annotations.SerializedName

/**
 * Response body of authenticate by cmoney.
 *
 * @property isAuth true is authenticated successfully
 */
data class AuthByCMoneyResponseBody(
    @SerializedName(value = "autorenewalingByCmoney", alternate = ["AutorenewalingByCmoney"])
    val isAuth: Boolean?
)
