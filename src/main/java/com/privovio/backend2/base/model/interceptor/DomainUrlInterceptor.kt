/*
 * Rewrites request addresses at send time, so one Retrofit built on placeholderBaseUrl reaches
 * whatever domain the setting holds at that moment.
 */
package com.privovio.backend2.base.model.interceptor

import com.privovio.backend2.base.model.setting.Setting
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request built on [placeholderBaseUrl] to the current [Setting.domainUrl]: scheme,
 * host and port come from the setting, its path goes before the api path. The setting is read on
 * each request, so a domain url changed after start-up applies to the next call.
 */
class DomainUrlInterceptor(
    private val setting: Setting,
    private val placeholderBaseUrl: HttpUrl
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests given a full url (@Url) already name their address.
        if (request.url.host != placeholderBaseUrl.host) {
            // Only requests still aimed at the placeholderBaseUrl host are rewritten; others pass
            // unchanged.
            return chain.proceed(request)
        }
        // An empty or unparsable domain url fails the call with IOException, so the request is
        // never sent.
        val domainUrl = setting.domainUrl.toHttpUrlOrNull()
            ?: throw IOException("Invalid domain url: \"${setting.domainUrl}\"")
        val url = request.url.newBuilder()
            .scheme(domainUrl.scheme)
            .host(domainUrl.host)
            .port(domainUrl.port)
            .encodedPath(domainUrl.encodedPath.trimEnd('/') + request.url.encodedPath)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
