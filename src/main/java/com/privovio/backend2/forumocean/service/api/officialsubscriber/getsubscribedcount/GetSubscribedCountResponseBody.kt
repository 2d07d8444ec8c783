package com.privovio.backend2.forumocean.service.api.officialsubscriber.getsubscribedcount

import com.google.gson.annotations.SerializedName

/**
 * 會員訂閱的看盤室數量
 */
data class GetSubscribedCountResponseBody(
    @SerializedName("count")
    val count: Int?
)
