/*
 * Reads an Image reply together with the error fields from CMoneyError; toRealResponse rebuilds
 * the plain GetStockPictureResponse from the image alone and leaves the error part behind.
 */
package com.privovio.backend2.mobileocean.service.api.getstockpicture

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class GetStockPictureResponseWithError(
    @SerializedName("Image") val image: String?
) : CMoneyError(), IWithError<GetStockPictureResponse> {
    override fun toRealResponse(): GetStockPictureResponse {
        return GetStockPictureResponse(
            image = image
        )
    }
}
