/*
 * Plain result of the forum latest-articles call: the Articles list and UpdatedInSeconds, either
 * of which Gson may leave null.
 */
package com.privovio.backend2.mobileocean.service.api.getforumlatestarticles

import com.google.gson.annotations.SerializedName

internal data class GetForumLatestArticlesResponse(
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
)
