/*
 * Base fixture for Robolectric tests of the login library. Before each test it clears two static
 * singletons and gives a MockWebServer a dispatcher that records every request and serves the
 * answers registered through answer. It then starts the server, starts Koin and points the backend
 * Setting at the server. A test registers answers by path, drives the code and waits with
 * idleUntil, which pumps the main looper while network work finishes on other threads. It then
 * inspects requestsTo. Answers only need to exist before a request arrives, because the dispatcher
 * looks them up anew for each request.
 */
package com.privovio.loginlibrary

import android.app.Application
import android.os.Looper
import com.privovio.backend2.authorization.di.authorizationServiceModule
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.crypto.di.CryptoHelper
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.loginlibrary.di.loginModule
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.di.visitBindRepositoryModule
import com.privovio.loginlibrary.di.visitBindViewModelModule
import com.privovio.loginlibrary.module.cache.LoginCacheDatabase
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts Koin with the modules the app loads (backend2 and the login library) against a local
 * server: the login library's Setting points at it. Each request gets the answer of the longest
 * path (under "/api/") it starts with; other paths get 404. The library's singletons start afresh for every test.
 */
abstract class LoginLibraryTest {

    /**
     * JUnit creates a new test object for each test method, so every test gets its own server,
     * started in startLoginLibrary and shut down in stopLoginLibrary.
     */
    protected val server = MockWebServer()
    /**
     * Server threads append to this list while the test thread reads it, hence the copy-on-write
     * list. It keeps every request, including those answered with 404.
     */
    protected val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Keys are paths without the "/api/" prefix. The map is guarded by synchronizing on itself,
     * because answer runs on the test thread and dispatch runs on server threads. Registering the
     * same key again replaces the earlier answer, which is how a test changes a reply partway
     * through.
     */
    private val answers = linkedMapOf<String, MockResponse>()
    protected lateinit var application: Application
    protected lateinit var koin: Koin
    protected lateinit var setting: Setting

    @Before
    fun startLoginLibrary() {
        // With the static fields set to null, the next getInstance builds new objects for this
        // test's application, so preferences and cached logins from an earlier test are not
        // reused.
        resetSingleton(LoginLibrarySharedPreferenceManager::class.java, "INSTANCE")
        resetSingleton(LoginCacheDatabase::class.java, "instance")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Example: "/api/identity/token/revocation" becomes "identity/token/revocation".
                // Both "identity/token" and "identity/token/revocation" match it as prefixes, and
                // maxByOrNull on key length picks the revocation answer. A path that no key
                // matches gives null, which falls through to 404.
                val path = request.path.orEmpty().removePrefix("/api/")
                return synchronized(answers) {
                    answers.entries.filter { path.startsWith(it.key) }.maxByOrNull { it.key.length }?.value
                } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        application = RuntimeEnvironment.getApplication()
        CryptoHelper.registerTink()
        LogDataRecorder.initialization(application) {}
        koin = startKoin {
            androidContext(application)
            modules(
                listOf(
                    backendBaseModule, cellphoneServiceModule, commonServiceModule,
                    identityProviderServiceModule, notificationServiceModule, loginModule,
                    memberProfileCacheModule, loginServiceModule, loginSharedPreferencesModule,
                    profileServiceModule, authorizationServiceModule, visitBindRepositoryModule,
                    visitBindViewModelModule
                )
            )
        }.koin
        // The backend services read this Setting, so pointing domainUrl at the server sends every
        // backend call to the dispatcher above. The URL ends in "/api/", which is why dispatch and
        // requestsTo strip that prefix.
        setting = koin.get(BACKEND2_SETTING)
        setting.domainUrl = server.url("/api/").toString()
        // 108 is also the client that LoginTest passes in its intent, and it appears in the
        // answered path "authorization/api/expiredtime/MOBILE_PAID/108".
        setting.appId = 108
        setting.clientId = "cmflowbii"
    }

    @After
    fun stopLoginLibrary() {
        // Koin refuses to start while a context is already running, so stopping it here lets the
        // next test's startKoin succeed.
        stopKoin()
        server.shutdown()
    }

    /**
     * The body defaults to empty, which is enough for 204 answers.
     */
    protected fun answer(path: String, code: Int, body: String = "") {
        synchronized(answers) { answers[path] = MockResponse().setResponseCode(code).setBody(body) }
    }

    /**
     * This uses the same stripped path as the dispatcher but a plain prefix match. So
     * requestsTo("identity/token") also returns requests to "identity/token/revocation". Results
     * are in arrival order.
     */
    protected fun requestsTo(path: String): List<RecordedRequest> =
        requests.filter { it.path.orEmpty().removePrefix("/api/").startsWith(path) }

    /**
     * Tokens of a member, as the identity provider gives them.
     */
    protected fun answerTokens(memberId: String, isNewUser: Boolean = false) {
        // isNewUser goes in unquoted, so it is a JSON boolean. Every value derives from the id:
        // memberId "42" gives memberGuid "guid-42", access token "access-42" and refresh token
        // "refresh-42", which LoginTest checks in preferences.
        val idToken = jwt("""{"memberGuid":"guid-$memberId","memberId":"$memberId","isNewUser":$isNewUser}""")
        answer(
            "identity/token",
            200,
            """{"id_token":"$idToken","access_token":"access-$memberId","refresh_token":"refresh-$memberId"}"""
        )
    }

    /**
     * Produces three base64url parts without padding: a header with alg none, the given claims,
     * and a literal signature. The tests build IdentityToken from such strings and read memberId
     * back.
     */
    protected fun jwt(claims: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return listOf("""{"alg":"none"}""", claims, "signature")
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) }
    }

    /**
     * Runs the main looper until [condition] holds, while the requests run on their own threads.
     */
    protected fun idleUntil(condition: () -> Boolean) {
        // The limit is ten seconds of wall-clock time. The condition is tested before each idle,
        // so a condition that is already true returns after just the final idle.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Idling runs tasks posted to the main thread, such as lifecycleScope coroutines and
            // LiveData deliveries. The 5 ms sleep lets server and IO threads make progress between
            // polls.
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(5)
        }
        // One more idle delivers work posted in the same step that made the condition true, so the
        // assertions see a settled main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun resetSingleton(type: Class<*>, name: String) {
        // For a static field, set takes a null receiver. A wrong name throws NoSuchFieldException
        // and fails the test setup.
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
