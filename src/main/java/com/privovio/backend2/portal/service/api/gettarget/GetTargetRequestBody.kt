package com.privovio.backend2.portal.service.api.gettarget

import com.google.gson.annotations.SerializedName

/**
 * 取得標的的 post 身體
 *
 * @property memberGuid 會員 guid
 */
data class GetTargetRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val memberGuid: String
)
