/*
 * Retrofit API for the log upload: uploadReport POSTs the body to logDataRecords under the base
 * URL and returns the raw Response for callers to check.
 */
package com.privovio.data_logdatarecorder.datasource.remote

import com.privovio.data_logdatarecorder.datasource.remote.api.uploadapireport.UploadApiReportRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

internal interface LogDataService {

    /**
     * 上傳 API Report.
     */
    @POST("logDataRecords")
    suspend fun uploadReport(
        @Body requestBody: UploadApiReportRequestBody
    ): Response<ResponseBody>

    companion object {
        @Volatile
        private var instance: LogDataService? = null

        /**
         * Get the log data service instance.
         */
        fun getInstance(
            retrofit: Retrofit
        ): LogDataService =
            instance ?: synchronized(this) {
                // The first service created is cached for the process, so a different retrofit
                // passed on later calls is ignored.
                instance ?: retrofit.create(LogDataService::class.java).also { instance = it }
            }
    }
}
