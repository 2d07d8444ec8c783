/*
 * Gson fills this from the latest-articles reply alongside the CMoneyError base; toRealResponse
 * hands the data on as the plain response.
 */
package com.privovio.backend2.mobileocean.service.api.getforumlatestarticles

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

internal data class GetForumLatestArticlesResponseWithError(
    /**
     * 貼文Models
     */
    @SerializedName("Articles")
    val articles: List<LatestArticle>?,
    /**
     * 更新時間
     */
    @SerializedName("UpdatedInSeconds")
    val updatedInSeconds: Int?
) : CMoneyError(), IWithError<GetForumLatestArticlesResponse> {

    override fun toRealResponse(): GetForumLatestArticlesResponse {
        // Arguments go in constructor order, articles then updatedInSeconds; nulls pass through
        // and CMoneyError fields are dropped.
        return GetForumLatestArticlesResponse(
            articles,
            updatedInSeconds
        )
    }
}
