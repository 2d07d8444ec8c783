package com.privovio.backend2.forumocean.service.api.officialsubscriber.getofficialsubscribedcount

import com.google.gson.annotations.SerializedName

/**
 * 看盤室訂閱數
 */
data class GetOfficialSubscribedCountResponseBody(
    @SerializedName("count")
    val count: Int?
)
