/*
 * Gson model carrying the live-chat URL, which may be absent.
 */
package com.privovio.backend2.crm.service.api.creatlivechat

import com.google.gson.annotations.SerializedName

data class CreateLiveChatResponseBody(

    @SerializedName("liveChatUrl")
    val liveChatUrl: String?
)
