/*
 * Declares two GET endpoints that return the raw Response, leaving the status and body checks to
 * the caller. The replied-ids answer carries its error fields inside the body.
 */
package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.backend2.mobileocean.service.api.getrepliedarticleIds.RepliedArticleIdsWithError
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit builds this interface; the bearer token goes in the Authorization header.
 */
interface MobileOceanService {
    /**
     * count and marketType are sent unchanged as query values.
     */
    @RecordApi
    @GET("MobileOcean/api/PopularStocks")
    suspend fun getPopularStocks(
        @Header("Authorization") authorization: String,
        @Query("count") count: Int,
        @Query("marketType") marketType: Int
    ): Response<PopularStockCollection>

    /**
     * articleIdsString holds every article id in one query value. The answer maps each article id
     * to the ids of its replies.
     */
    @RecordApi
    @GET("MobileOcean/api/RepliedArticleIds")
    suspend fun getRepliedArticleIds(
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String,
        @Query("articleIds") articleIdsString: String
    ): Response<RepliedArticleIdsWithError>
}
