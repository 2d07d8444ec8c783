/*
 * Checks RemoteConfigImpl under Robolectric with a freshly built FirebaseApp whose fetch fails
 * here, so the config must come from the XML defaults resource. It also checks how
 * AppStatus.create maps numeric status codes. The Firebase app is cleared and set up again before
 * each test, so that FirebaseRemoteConfig.getInstance() binds to these options.
 */
package com.privovio.remoteconfig_library

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.remoteconfig_library.model.SharedPreferencesManager
import com.privovio.remoteconfig_library.model.config.AppStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class RemoteConfigImplTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun initFirebaseApp() {
        // Clearing comes first because initializeApp throws when a default app already exists from
        // an earlier test.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test")
                .setApiKey("A" + "0".repeat(38)).build()
        )
    }

    @Test
    fun aFailedFetchLeavesTheValuesOfTheDefaultsResource() = runBlocking {
        val remoteConfig: IRemoteConfig = RemoteConfigImpl(context, FirebaseRemoteConfig.getInstance())

        // 41 is the version code handed in; the last assertion reads it back, so it is stored even
        // though the fetch fails.
        val result = remoteConfig.updateAppConfig(RemoteConfigSettingImpl(41, R.xml.remote_config_library_defaults))

        assertTrue(result.isFailure)
        val appConfig = remoteConfig.appConfig
        assertEquals(AppStatus.CanUse(""), appConfig.appStatus)
        assertEquals("https://www.stockportal.example/", appConfig.apiConfig.serverUrl)
        assertEquals("wss:www.quotes.example:8099", appConfig.realtimeConfig.realtimeWebSocketUrl)
        assertEquals("", appConfig.chatConfig.chatUrl)
        // Expecting 41 through a preferences file named "unused" relies on getInstance returning
        // the manager RemoteConfigImpl wrote to.
        assertEquals(41, SharedPreferencesManager.getInstance(context.getSharedPreferences("unused", 0)).appVersionCode)
    }

    @Test
    fun appStatusCodesOutsideTheKnownOnesAskForAnUpdate() {
        // Code 0 maps to IsInMaintain, 2 to IsUnderReview, and 3, an unknown code, to NeedUpdate.
        // The message passes through unchanged, including the empty one.
        assertEquals(AppStatus.IsInMaintain("down"), AppStatus.create(0L, "down"))
        assertEquals(AppStatus.IsUnderReview(""), AppStatus.create(2L, ""))
        assertEquals(AppStatus.NeedUpdate("x"), AppStatus.create(3L, "x"))
    }
}
