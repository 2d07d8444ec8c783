package com.privovio.backend2.portal.service.api.getactivitynowinfo

import com.google.gson.annotations.SerializedName

/**
 * 取得活動目前資訊的 post 身體
 *
 * @property commKey 商品代號
 */
data class GetActivityNowInfoRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("CommKey")
    val commKey: String
)
