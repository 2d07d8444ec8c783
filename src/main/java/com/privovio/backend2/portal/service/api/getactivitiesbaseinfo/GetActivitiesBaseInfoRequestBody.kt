package com.privovio.backend2.portal.service.api.getactivitiesbaseinfo

import com.google.gson.annotations.SerializedName

/**
 * 取得活動基本資訊的 post 身體
 */
data class GetActivitiesBaseInfoRequestBody(
    @SerializedName("AppId")
    val appId: Int
)
