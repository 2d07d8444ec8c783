/*
 * A second base for backend2 web tests. @Before initialises the log recorder, starts a
 * MockWebServer, then starts Koin with the base module and one service module. It then points
 * Setting.domainUrl at the server root and sets app id, access token and identity token. @After
 * stops Koin and the server. Unlike Backend2WebTest, services come from the global Koin through
 * web(), request paths have no "/api/" prefix, and takeRequest checks only the bearer.
 */
package com.privovio.backend2

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment

/**
 * Starts Koin with the backend base module and the given service module, with Setting.domainUrl
 * pointing at a local mock server and a signed-in member (app id 108, guid "guid-1").
 */
abstract class MarketBackendTest(private val serviceModule: Module) {

    protected lateinit var server: MockWebServer

    protected lateinit var setting: Setting

    @Before
    fun startBackend() {
        val application = RuntimeEnvironment.getApplication()
        LogDataRecorder.initialization(application) {}
        server = MockWebServer().apply { start() }
        startKoin {
            androidContext(application)
            modules(listOf(backendBaseModule, serviceModule))
        }
        setting = KoinJavaComponent.getKoin().get(BACKEND2_SETTING)
        // Uses the server root, so recorded paths start with the service name, e.g.
        // "/Billing/api/2/ProductInformation".
        setting.domainUrl = server.url("/").toString()
        setting.appId = 108
        setting.accessToken = AccessToken("token")
        // The tests expect Guid "guid-1" from here in request bodies and query strings.
        setting.identityToken = IdentityToken("""{"memberGuid":"guid-1","memberId":"7"}""")
    }

    @After
    fun stopBackend() {
        stopKoin()
        server.shutdown()
    }

    /**
     * Resolves the call site's type from the global Koin context, so it works only after
     * startBackend has run.
     */
    protected inline fun <reified T : Any> web(): T = KoinJavaComponent.getKoin().get(T::class)

    protected fun enqueue(body: String, code: Int = 200) {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
    }

    protected fun enqueueNoContent() {
        server.enqueue(MockResponse().setResponseCode(204))
    }

    /**
     * The next request sent, checked for the member's bearer token.
     */
    protected fun takeRequest(): RecordedRequest {
        val request = server.takeRequest()
        // Every request taken in these tests must carry this bearer.
        org.junit.Assert.assertEquals("Bearer token", request.getHeader("Authorization"))
        return request
    }

    /**
     * Throws if the body is not a JSON object. Reading consumes the body, so call it once per
     * request.
     */
    protected fun RecordedRequest.jsonBody() = JsonParser.parseString(body.readUtf8()).asJsonObject
}
