/*
 * Shared base for backend2 web tests. @Before starts a MockWebServer, then starts Koin with the
 * base module plus the service module under test, then points the Koin-held Setting at the server
 * and fills in app id, client id, platform, access token and a JWT identity token. @After stops
 * Koin and the server. Subclasses queue responses with enqueue, call a web from koin, then read
 * requests back with takeRequest in the order they were sent. formFields and assertJsonBody decode
 * a request body for field-by-field checks.
 */
package com.privovio.backend2

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.google.gson.JsonParser
import java.util.Base64
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RuntimeEnvironment

/**
 * Starts Koin with the backend base module and [serviceModule] against a local server: the
 * setting's domain url points at the server (under "/api/"), the app values are set as the app
 * sets them and a member is logged in.
 */
abstract class Backend2WebTest(private val serviceModule: Module) {

    protected val server = MockWebServer()
    protected lateinit var koin: Koin
    protected lateinit var setting: Setting

    @Before
    fun startBackend() {
        // Started before Koin so that server.url can be read below.
        server.start()
        val application = RuntimeEnvironment.getApplication()
        LogDataRecorder.initialization(application) {}
        koin = startKoin {
            androidContext(application)
            modules(listOf(backendBaseModule, serviceModule))
        }.koin
        // The Setting is fetched from Koin and changed in place after startKoin, so services that
        // read it see these values.
        setting = koin.get(BACKEND2_SETTING)
        // Because of the "/api/" path, every request path is "/api/<service path>", which
        // takeRequest assumes.
        setting.domainUrl = server.url("/api/").toString()
        setting.appId = 108
        setting.clientId = "cmflowbii"
        setting.platform = Platform.Android
        setting.accessToken = AccessToken("access-1")
        // Tests expect Guid "guid-1" in request bodies, which comes from these claims.
        setting.identityToken = IdentityToken(jwt("""{"memberGuid":"guid-1","memberId":"42"}"""))
    }

    @After
    fun stopBackend() {
        stopKoin()
        server.shutdown()
    }

    protected fun enqueue(code: Int, body: String = "") {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
    }

    /**
     * Takes the next request and checks its method, path (under "/api/") and bearer.
     */
    protected fun takeRequest(method: String, path: String, bearer: String? = "Bearer access-1"): RecordedRequest {
        // server.takeRequest blocks until a request arrives, so asking for one that was never sent
        // leaves the test waiting.
        val request = server.takeRequest()
        assertEquals(method, request.method)
        assertEquals("/api/$path", request.path)
        // Pass null for endpoints sent without an Authorization header, such as the registration
        // calls.
        assertEquals(bearer, request.getHeader("Authorization"))
        return request
    }

    /**
     * The fields of a form body, decoded.
     */
    protected fun RecordedRequest.formFields(): Map<String, String> =
        body.readUtf8().split("&").associate { field ->
            val (name, value) = field.split("=", limit = 2)
            // limit = 2 keeps any "=" inside the value. A field without "=" yields a one-element
            // list, and the destructuring then throws.
            java.net.URLDecoder.decode(name, "UTF-8") to java.net.URLDecoder.decode(value, "UTF-8")
        }

    protected fun RecordedRequest.assertJsonBody(expected: String) {
        // Compares parsed trees, so key order and whitespace don't matter. readUtf8 consumes the
        // body, so this can be called only once per request.
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(body.readUtf8()))
    }

    protected fun jwt(claims: String): String {
        // The header, claims and signature texts are each base64url-encoded without padding and
        // joined by dots into the three-part JWT form.
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return listOf("""{"alg":"none"}""", claims, "signature")
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) }
    }
}
