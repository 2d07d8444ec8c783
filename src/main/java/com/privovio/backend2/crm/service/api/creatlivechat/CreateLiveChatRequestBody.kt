package com.privovio.backend2.crm.service.api.creatlivechat

import com.google.gson.annotations.SerializedName

/**
 * 取得線上客服連結的 post 身體
 *
 * @property isPro 是否為付費會員
 */
data class CreateLiveChatRequestBody(
    @SerializedName("isPro")
    val isPro: Boolean
)
