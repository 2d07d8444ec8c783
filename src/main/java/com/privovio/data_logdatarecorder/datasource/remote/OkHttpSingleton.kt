package com.privovio.data_logdatarecorder.datasource.remote

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

/**
 * Process-wide OkHttp client for log uploads.
 */
internal class OkHttpSingleton {
    companion object {
        /**
         * The okhttp instance, with [ConnectionSpec.COMPATIBLE_TLS] and [ConnectionSpec.CLEARTEXT].
         */
        val INSTANCE: OkHttpClient = OkHttpClient.Builder()
            .connectionSpecs(
                listOf(
                    ConnectionSpec.COMPATIBLE_TLS,
                    ConnectionSpec.CLEARTEXT
                )
            )
            .configure()
            .connectTimeout(CONNECTION_TIMEOUT_SECOND, TimeUnit.SECONDS)
            .callTimeout(CALL_TIMEOUT_SECOND, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECOND, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECOND, TimeUnit.SECONDS)
            .build()

        /**
         * Configure of [OkHttpClient.Builder].
         */
        private fun OkHttpClient.Builder.configure(): OkHttpClient.Builder =
            this

        /**
         * The connection timeout value.
         */
        private const val CONNECTION_TIMEOUT_SECOND: Long = 30

        /**
         * The call timeout value.
         */
        private const val CALL_TIMEOUT_SECOND: Long = 30

        /**
         * The read timeout value.
         */
        private const val READ_TIMEOUT_SECOND: Long = 30

        /**
         * The write timeout value.
         */
        private const val WRITE_TIMEOUT_SECOND: Long = 30
    }
}
