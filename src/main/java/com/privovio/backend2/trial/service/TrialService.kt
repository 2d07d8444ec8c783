/*
 * Declares the trial endpoints as suspend Retrofit calls returning raw Responses, so HTTP error
 * statuses come back as values rather than exceptions. The two POST calls send no body; all their
 * input is in the query string.
 */
package com.privovio.backend2.trial.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.trial.service.api.checktrialtime.CheckTrialTimeResponseBody
import com.privovio.backend2.trial.service.api.gettrialquota.GetTrialQuotaResponseBody
import com.privovio.backend2.trial.service.api.setquotause.SetQuotaUseResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds this interface; the member and the trial key go in the query.
 */
interface TrialService {
    /**
     * The memberGuid parameter goes out under the query key guid, not its Kotlin name.
     */
    @RecordApi
    @GET("Trial/api/TrialTime")
    suspend fun checkTrialTime(
        @Header("Authorization") accessToken: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String,
        @Query("trialKey") trialKey: String
    ): Response<CheckTrialTimeResponseBody>

    @RecordApi
    @GET("Trial/api/Quota")
    suspend fun getTrialQuota(
        @Header("Authorization") accessToken: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String,
        @Query("trialKey") trialKey: String
    ): Response<GetTrialQuotaResponseBody>

    /**
     * quota is sent as a query value, e.g. 30 becomes quota=30 alongside appId, guid and trialKey.
     */
    @RecordApi
    @POST("Trial/api/Quota/Time")
    suspend fun setQuotaTimeUse(
        @Header("Authorization") accessToken: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String,
        @Query("trialKey") trialKey: String,
        @Query("quota") quota: Int
    ): Response<SetQuotaUseResponseBody>

    /**
     * Unlike setQuotaTimeUse it sends no quota amount, only the app, member and trial key.
     */
    @RecordApi
    @POST("Trial/api/Quota/Usage")
    suspend fun setQuotaUsageUse(
        @Header("Authorization") accessToken: String,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String,
        @Query("trialKey") trialKey: String
    ): Response<SetQuotaUseResponseBody>
}
