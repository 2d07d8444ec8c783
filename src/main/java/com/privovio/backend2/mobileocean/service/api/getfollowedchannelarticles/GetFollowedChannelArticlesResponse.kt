package com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles

import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

/**
 * 動態貼文資訊回覆
 *
 */
internal class GetFollowedChannelArticlesResponse(
    /**
     * 貼文Models
     */
    @SerializedName("Articles")
    val articles: List<Article>?
)
