/*
 * Gson fills this from the Articles reply alongside the CMoneyError base; toRealResponse converts
 * it into the plain response.
 */
package com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

/**
 * 動態貼文資訊回覆
 *
 */
internal data class GetFollowedChannelArticlesResponseWithError(
    /**
     * 貼文Models
     */
    @SerializedName("Articles")
    val articles: List<Article>?
) : CMoneyError(), IWithError<GetFollowedChannelArticlesResponse> {

    /**
     * Passes the list through unchanged, so null stays null; CMoneyError fields are not copied.
     */
    override fun toRealResponse(): GetFollowedChannelArticlesResponse {
        return GetFollowedChannelArticlesResponse(
            articles
        )
    }
}
