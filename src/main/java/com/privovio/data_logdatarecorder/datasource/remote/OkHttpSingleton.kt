package com.privovio.data_logdatarecorder.datasource.remote

import java.util.concurrent.TimeUnit
import com.privovio.data_logdatarecorder.servicelocator.ServiceLocator
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrl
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
         * Configure of [OkHttpClient.Builder]: every upload goes to the log server that
         * [ServiceLocator.uploadDomainUrl] names when it is sent.
         */
        private fun OkHttpClient.Builder.configure(): OkHttpClient.Builder =
            addInterceptor { chain ->
                val domain = ServiceLocator.uploadDomainUrl.toHttpUrl()
                val url = chain.request().url.newBuilder()
                    .scheme(domain.scheme)
                    .host(domain.host)
                    .port(domain.port)
                    .build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }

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
