/*
 * Declares the one ChipK request, which fetches index K-line data as a DTNO table and passes the
 * member in the query string.
 */
package com.privovio.backend2.chipk.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.base.model.response.dtno.DtnoData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit builds this interface; the answer is a DTNO table, one row per K bar.
 */
interface ChipKService {
    /**
     * The stock key goes out as commKey. The raw Response is returned so the caller decides how to
     * check the status and body.
     */
    @RecordApi
    @GET("ChipK/api/IndexKData")
    suspend fun getIndexKData(
        @Header("Authorization") authorization: String,
        @Query("commKey") stockKey: String,
        @Query("period") period: Int,
        @Query("appId") appId: Int,
        @Query("guid") memberGuid: String
    ): Response<DtnoData>
}
