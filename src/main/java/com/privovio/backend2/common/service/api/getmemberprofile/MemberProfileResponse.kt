package com.privovio.backend2.common.service.api.getmemberprofile

import com.google.gson.annotations.SerializedName

/**
 * 會員個人資料
 *
 * @property channelId 會員頻道 id
 * @property hasBindedFb 是否綁定 Facebook
 * @property isUseFbImage 是否使用 Facebook 頭像
 */
data class MemberProfileResponse(
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ChannelId")
    val channelId: Long?,
    @SerializedName("NickName")
    val nickName: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("ImagePath")
    val imagePath: String?,
    @SerializedName("HasBindedFb")
    val hasBindedFb: Boolean?,
    @SerializedName("IsUseFbImage")
    val isUseFbImage: Boolean?,
    @SerializedName("FbImage")
    val fBImage: String?,
    @SerializedName("ChannelImage")
    val channelImage: String?
)
