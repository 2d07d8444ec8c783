/*
 * Parses a latest-articles reply that may also carry the error fields inherited from CMoneyError;
 * toRealResponse then drops those fields and keeps only the article list.
 */
package com.privovio.backend2.mobileocean.service.api.getstocklatestarticles

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

data class GetStockLatestArticlesResponseWithError(
    @SerializedName("Articles") val articles: List<Article>?
) : CMoneyError(), IWithError<GetStockLatestArticlesResponse> {
    /**
     * Hands over the same list reference without copying, so a null or empty list passes through
     * unchanged.
     */
    override fun toRealResponse(): GetStockLatestArticlesResponse {
        return GetStockLatestArticlesResponse(
            articles = articles
        )
    }
}
