package com.privovio.backend2.billing.service.api.isPurchasable

import com.google.gson.annotations.SerializedName

/**
 * @property isPurchasable true when the member may purchase
 */
data class IsPurchasableResponseBody(
    @SerializedName(value = "IsPurchasable", alternate = ["isPurchasable"])
    val isPurchasable: Boolean?
)
