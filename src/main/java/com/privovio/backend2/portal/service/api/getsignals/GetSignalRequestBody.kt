package com.privovio.backend2.portal.service.api.getsignals

import com.google.gson.annotations.SerializedName

/**
 * 取得訊號的 post 身體
 *
 * @property memberGuid 會員 guid
 */
data class GetSignalRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val memberGuid: String
)
