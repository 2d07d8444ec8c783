package com.privovio.backend2.forumocean.service.api.variable.request.mediatype

import com.google.gson.annotations.SerializedName

/**
 * 附件
 *
 * @property type 附件種類
 * @property url 附件網址
 */
data class MediaType(
    @SerializedName("type")
    val type: String,
    @SerializedName("url")
    val url: String
)
