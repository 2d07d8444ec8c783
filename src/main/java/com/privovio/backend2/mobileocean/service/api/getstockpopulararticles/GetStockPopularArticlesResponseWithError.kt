/*
 * Parses a popular-articles reply that may also carry CMoneyError's error fields; through
 * IWithError, toRealResponse returns a GetStockPopularArticlesResponse holding only the articles.
 */
package com.privovio.backend2.mobileocean.service.api.getstockpopulararticles

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

data class GetStockPopularArticlesResponseWithError(
    @SerializedName("Articles") val articles: List<Article>?
) : CMoneyError(), IWithError<GetStockPopularArticlesResponse> {
    /**
     * The list is passed by reference, not copied, and a null value stays null rather than
     * becoming an empty list.
     */
    override fun toRealResponse(): GetStockPopularArticlesResponse {
        return GetStockPopularArticlesResponse(
            articles = articles
        )
    }
}
