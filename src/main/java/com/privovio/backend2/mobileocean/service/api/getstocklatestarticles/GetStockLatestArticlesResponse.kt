/*
 * Holds the article list of a latest-articles reply, read by Gson from the JSON key "Articles";
 * null when the key is absent.
 */
package com.privovio.backend2.mobileocean.service.api.getstocklatestarticles

import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

data class GetStockLatestArticlesResponse(
        @SerializedName("Articles")
        val articles: List<Article>?,
)
