package com.privovio.backend2.portal.service.api.getadditionalinfo

import com.google.gson.annotations.SerializedName

/**
 * 取得附加資訊的 post 身體
 *
 * @property memberGuid 會員 guid
 * @property settingId 設定 id
 */
data class GetAdditionRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val memberGuid: String,
    @SerializedName("SettingId")
    val settingId: Int
)
