/*
 * Holds the Image string of a stock picture reply, possibly null.
 */
package com.privovio.backend2.mobileocean.service.api.getstockpicture

import com.google.gson.annotations.SerializedName

data class GetStockPictureResponse(
    @SerializedName("Image")
    val image: String?
)
