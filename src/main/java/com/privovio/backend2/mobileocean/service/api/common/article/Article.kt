package com.privovio.backend2.mobileocean.service.api.common.article

import com.google.gson.annotations.SerializedName

/**
 * 貼文
 *
 * @property articleId 文章id
 */
data class Article(
    @SerializedName("ArticleId")
    val articleId: Long?
)
