/*
 * Declares a Retrofit POST endpoint that sends config key strings as the request body and returns
 * the raw Response, so the caller must check the status and body itself.
 */
package com.privovio.backend2.clientconfiguration.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.clientconfiguration.service.api.ClientConfigResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ClientConfigurationService {
    /**
     *  讀取client config
     */
    @POST("ClientConfiguration/api/config/get")
    @RecordApi
    suspend fun getConfig(
        @Body keys: List<String>
    ): Response<ClientConfigResponseBody>
}
