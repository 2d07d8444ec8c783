/*
 * Builds one process-wide Retrofit with the given OkHttp client and a Gson converter, caching it
 * behind a volatile field and a synchronized double check.
 */
package com.privovio.data_logdatarecorder.datasource.remote

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class RetrofitSingleton {
    companion object {
        @Volatile
        private var instance: Retrofit? = null

        /**
         * Get the retrofit instance.
         */
        fun getInstance(
            okHttpClient: OkHttpClient,
            gson: Gson
        ): Retrofit =
            instance ?: synchronized(this) {
                // Once built, the instance is returned as is, so the okHttpClient and gson passed
                // on later calls have no effect.
                instance ?: Retrofit.Builder()
                    .apply {
                        baseUrl("https://logdata-api.example")
                        client(okHttpClient)
                        addConverterFactory(GsonConverterFactory.create(gson))
                    }
                    .build()
                    .also { instance = it }
            }
    }
}
