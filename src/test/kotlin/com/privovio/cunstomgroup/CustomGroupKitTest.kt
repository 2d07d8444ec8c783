/*
 * Sets up a test base that starts a MockWebServer and a Koin container before each test, with the
 * modules and bindings listed below. It then points the backend setting at the server and gives it
 * an access token and an identity token whose payload holds memberGuid "guid-1". enqueue and
 * takeRequest queue replies and read requests in FIFO order. waitUntil drives the main looper for
 * code that posts results there. @After stops Koin and the server, so the next test can start both
 * again.
 */
package com.privovio.cunstomgroup

import android.os.Looper
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.customgroup2.di.customGroup2ServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY_SHARED_PREFERENCES
import com.privovio.cunstomgroup.di.customGroupBaseModule
import com.privovio.cunstomgroup.di.customGroupDatabaseModule
import com.privovio.cunstomgroup.di.customGroupModelModule
import com.privovio.cunstomgroup.di.customGroupViewModelModules
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepositoryImpl
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import java.util.Base64
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts Koin as the app does (backend base, customgroup2 and mobileocean services, the kit's four
 * modules, the app's setting and key-name bindings) with the backend pointed at a local server.
 */
abstract class CustomGroupKitTest {

    /**
     * The app's setting: Taiwan stocks in Traditional Chinese.
     */
    object TwSetting : CustomGroupSetting {
        override val groupType: GroupType = GroupType.Tw
        override val marketTypes: List<MarketType> = listOf(MarketType.Unknown, MarketType.Tse(), MarketType.Otc())
        override val language: Language = Language.TRADITIONAL_CHINESE
    }

    /**
     * The remote key-name source the app hands to KeyNameRepositoryImpl.
     */
    object KeyNameSource : KeyNameRepository {
        /**
         * Always returns the same single entry without any network call, so key-name lookups in
         * tests stay fixed.
         */
        override suspend fun getMap(source: GroupType): Result<Map<String, StockKeyName>> =
            Result.success(mapOf("2330" to StockKeyName("2330", "台積電")))
    }

    /**
     * JUnit creates a new instance per test method, so each test gets its own server.
     */
    protected val server = MockWebServer()
    protected lateinit var koin: Koin

    @Before
    fun startKit() {
        // The server must be started before server.url is read below.
        server.start()
        val application = RuntimeEnvironment.getApplication()
        LogDataRecorder.initialization(application) {}
        koin = startKoin {
            androidContext(application)
            modules(
                listOf(
                    backendBaseModule, customGroup2ServiceModule, mobileOceanServiceModule,
                    customGroupBaseModule, customGroupModelModule, customGroupDatabaseModule,
                    customGroupViewModelModules,
                    module {
                        // A factory that always hands back the same object, so every resolution
                        // sees the same setting.
                        factory<CustomGroupSetting> { TwSetting }
                        // Binds the key-name repository under the kit's qualifier. It wraps
                        // KeyNameSource with the shared preferences that the kit's modules provide
                        // under their own qualifier.
                        single<KeyNameRepository>(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY) {
                            KeyNameRepositoryImpl(
                                webPlatformStickyParseWeb = KeyNameSource,
                                sharedPreferences = get(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY_SHARED_PREFERENCES)
                            )
                        }
                    }
                )
            )
        }.koin
        // The setting is a single object in the container, so changing it after startup configures
        // every backend service resolved later.
        val setting = koin.get<Setting>(BACKEND2_SETTING)
        setting.domainUrl = server.url("/api/").toString()
        setting.accessToken = AccessToken("access-1")
        // The payload is Base64url without padding, as JWT segments are. Only the middle segment
        // carries claims; the header and signature are fixed literals.
        val payload = Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"memberGuid":"guid-1"}""".toByteArray())
        setting.identityToken = IdentityToken("e30.$payload.sig")
    }

    @After
    fun stopKit() {
        // stopKoin is needed because startKoin throws if a global Koin context is already running
        // when the next test starts.
        stopKoin()
        server.shutdown()
    }

    protected fun enqueue(code: Int, body: String = "") {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
    }

    /**
     * takeRequest returns null after 5 seconds, so the !! turns a missing request into a failure
     * instead of a hang.
     */
    protected fun takeRequest(): RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!

    /**
     * Runs the main looper (advancing its clock, so delays such as a debounce pass) until the
     * condition holds; background work (HTTP, Room) goes on meanwhile.
     */
    protected fun waitUntil(condition: () -> Boolean) {
        // Wall-clock limit of 10 seconds, independent of the looper's simulated clock.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            // idleFor moves the main looper's clock forward by 50 ms and runs what falls due, so a
            // 300 ms debounce passes after six iterations. The 10 ms sleep lets background threads
            // progress between iterations.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
