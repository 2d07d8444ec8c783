package com.privovio.androidflowbii.model.remoteconfig

import android.content.Context
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigUseCaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun initFirebaseApp() {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test")
                .setApiKey("A" + "0".repeat(38)).build()
        )
    }

    @Test
    fun theAppValuesComeFromTheRemoteConfigDefaults() = runBlocking {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_library_defaults)
        val useCase: RemoteConfigUseCase = RemoteConfigUseCaseImpl(
            UserInfoSharedPreference(context.getSharedPreferences("userInfoSharePreference", 0), Gson()),
            RemoteConfigRepositoryImpl(remoteConfig, Gson())
        )

        val popupAd = useCase.getPopupAd()
        assertEquals(PopupAd.WatchType.CLOSE, popupAd.watchType)
        assertEquals(PopupAd.AdAudience.ALL, popupAd.adAdAudience)
        assertFalse(useCase.getPurchaseDialogInfo().isAlert)
        assertEquals("", useCase.getTrialKey())
        assertEquals(InAppReviewCondition(1, 1), useCase.getInAppReviewCondition())
        assertTrue(useCase.morePageBannerAds.isEmpty())
    }
}
