/*
 * Holds the popular-articles list read by Gson from the JSON key "Articles"; null if the key is
 * absent.
 */
package com.privovio.backend2.mobileocean.service.api.getstockpopulararticles

import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

data class GetStockPopularArticlesResponse(
        @SerializedName("Articles")
        val articles: List<Article>?,
)
