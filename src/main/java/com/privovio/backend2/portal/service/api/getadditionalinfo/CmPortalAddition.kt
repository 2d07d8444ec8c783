package com.privovio.backend2.portal.service.api.getadditionalinfo

import com.google.gson.annotations.SerializedName

/**
 * 附加資訊
 *
 * @property settingId 設定 id
 * @property data 資料
 */
data class CmPortalAddition(
    @SerializedName("SettingId")
    val settingId: Int?,
    @SerializedName("Data")
    val data: List<String>?
)
