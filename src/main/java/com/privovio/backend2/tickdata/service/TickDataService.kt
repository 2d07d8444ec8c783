/*
 * Declares three POST endpoints that take the Authorization header value and a request body and
 * return the raw Retrofit Response, so callers see the HTTP status and must read the body, which
 * may be null, themselves.
 */
package com.privovio.backend2.tickdata.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.tickdata.service.api.getkchartdata.GetKChartRequestBody
import com.privovio.backend2.tickdata.service.api.getkchartdata.KDataItem
import com.privovio.backend2.tickdata.service.api.getmachartdata.GetMaChartRequestBody
import com.privovio.backend2.tickdata.service.api.getmachartdata.MaDataItem
import com.privovio.backend2.tickdata.service.api.getmultiplemovingaverage.GetMultipleMovingAverageRequestBody
import com.privovio.backend2.tickdata.service.api.getmultiplemovingaverage.MultipleMovingAverageData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit builds this interface; each call posts its request body with the bearer token.
 */
interface TickDataService {
    /**
     * Returning Response rather than the bare list means a non-2xx answer does not throw; network
     * failures still do.
     */
    @RecordApi
    @POST("TickData/api/KChart")
    suspend fun getKChartData(
        @Header("Authorization") authorization: String,
        @Body body: GetKChartRequestBody
    ): Response<List<KDataItem>>

    /**
     * The paths are relative, so they resolve against the base URL of the BACKEND2_RETROFIT
     * instance.
     */
    @RecordApi
    @POST("TickData/api/MAChart")
    suspend fun getMAChartData(
        @Header("Authorization") authorization: String,
        @Body body: GetMaChartRequestBody
    ): Response<List<MaDataItem>>

    @RecordApi
    @POST("TickData/api/MultipleMovingAverage")
    suspend fun getMultipleMovingAverage(
        @Header("Authorization") authorization: String,
        @Body body: GetMultipleMovingAverageRequestBody
    ): Response<List<MultipleMovingAverageData>>
}
