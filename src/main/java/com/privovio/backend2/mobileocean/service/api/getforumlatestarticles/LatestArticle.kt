package com.privovio.backend2.mobileocean.service.api.getforumlatestarticles

import com.google.gson.annotations.SerializedName

/**
 * 論壇最新貼文
 *
 * @property articleId 文章id
 */
internal data class LatestArticle(
    @SerializedName("ArticleId")
    val articleId: Long?
)
