/*
 * Opens StartActivity the way the launcher, a link or the login flow would, and checks where it
 * leads. Robolectric only records an activity start, so the test reads the started intents and
 * builds those activities itself. started() waits for a named activity's intent,
 * announcementOnOpening() swaps the remote config in Koin, and serveSignIn() answers the backend's
 * token requests.
 */
package com.privovio.androidflowbii.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartType
import com.privovio.androidflowbii.module.sharepreference.ChartSharedPreference
import com.privovio.androidflowbii.view.dialogfragment.InfoDialogFragment
import com.privovio.androidflowbii.view.guidepage.GuideActivity
import com.privovio.androidflowbii.view.main.MainActivity
import com.privovio.androidflowbii.view.singlestock.SingleStockActivity
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class StartActivityTest : AppScreenTest() {

    private fun openApp(): Set<String?> {
        // setup() runs the activity to resumed. StartActivity then starts its next screens and
        // finishes, which is what the wait looks for.
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        waitUntil { activity.isFinishing }
        return startedActivities().map { it.component?.className }.toSet()
    }

    @Test
    fun firstRunShowsTheGuideOverTheLoginAndLaterRunsGoStraightToLogin() {
        // Both opens happen in one test, and the first leaves state that sends the second to login
        // only. A set is compared because the order of the two starts is not checked.
        assertEquals(
            setOf(LoginLibraryMainActivity::class.java.name, GuideActivity::class.java.name),
            openApp()
        )
        assertEquals(setOf(LoginLibraryMainActivity::class.java.name), openApp())
    }

    /** Opens the app with the remote config saying [status]; returns its announcement's view. */
    private fun announcementOnOpening(status: AppStatus): Pair<StartActivity, View> {
        // The current config is read before the override, so the wrapper delegates to it rather
        // than to itself. A later call wraps the earlier wrapper, and its copy sets the new status
        // over the old one.
        val remoteConfig = koinGet<IRemoteConfig>()
        // override = true lets the new single replace the registered IRemoteConfig for every later
        // lookup in this test.
        loadKoinModules(module(override = true) {
            single<IRemoteConfig> {
                object : IRemoteConfig by remoteConfig {
                    override val appConfig get() = remoteConfig.appConfig.copy(appStatus = status)
                }
            }
        })
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The wait lets the main looper run until a fragment appears. single() then requires
        // exactly one InfoDialogFragment.
        waitUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
        val announcement = activity.supportFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().single()
        assertEquals(status.announcement, announcement.requireView().findViewById<TextView>(R.id.content_textView).text.toString())
        return activity to announcement.requireView().findViewById(R.id.confirm_textView)
    }

    @Test
    fun maintenanceAndANeededUpdateStopTheAppAndASuggestedUpdateGoesOn() {
        val (maintained, closeButton) = announcementOnOpening(AppStatus.IsInMaintain("系統維護中"))
        // Maintenance closes the app: the activity finishes and nothing else starts.
        closeButton.performClick()
        assertTrue(maintained.isFinishing)
        assertTrue(startedActivities().isEmpty())

        // A needed update leaves for the store listing instead. The only activity started since
        // the last read is a view of that address.
        announcementOnOpening(AppStatus.NeedUpdate("請更新")).second.performClick()
        assertEquals(
            "https://play.google.com/store/apps/details?id=com.privovio.androidflowbii",
            startedActivities().single().data.toString()
        )

        // A suggested update lets the user go on to login after closing the announcement.
        announcementOnOpening(AppStatus.SuggestUpdate("有新版本")).second.performClick()
        assertTrue(startedActivities().any { it.component?.className == LoginLibraryMainActivity::class.java.name })
    }

    /** The last intent that started the activity [name], once one has. */
    private fun started(name: String, timeoutMillis: Long = 5_000): Intent {
        // Each poll consumes the started intents, so the last match seen is kept across polls. A
        // later poll that finds nothing does not lose it.
        var intent: Intent? = null
        waitUntil(timeoutMillis) {
            intent = startedActivities().lastOrNull { it.component?.className == name } ?: intent
            intent != null
        }
        return intent!!
    }

    /** Follows [link] from the app's start to the single-stock page that MainActivity opens. */
    private fun singleStockOpenedBy(link: String): SingleStockActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Confirms that the manifest's intent filters send a view of this link to StartActivity.
        assertEquals(StartActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        Robolectric.buildActivity(StartActivity::class.java, intent).setup()
        // The single-stock page is built from the intent recorded for it, so it receives the
        // link's stock, tab and chart settings.
        return Robolectric.buildActivity(SingleStockActivity::class.java, started(SingleStockActivity::class.java.name)).setup().get()
    }

    @Test
    fun aLinkOpensTheSingleStockPageOnTheTabAndChartTypeItNames() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val kLine = singleStockOpenedBy("https://link.flowbii.example/?linkType=3&commKey=2330&tab=5")
        // tab=5 is expected to open the pager on WEEK_K.
        assertEquals(SingleStockSubPageType.WEEK_K.ordinal, kLine.findViewById<ViewPager2>(R.id.stock_info_viewPager2).currentItem)

        // The real-time page's tab 1 is the run chart, whatever chart type the user chose last.
        val chartType = koinGet<ChartSharedPreference>()
        // The chart type is first set to something other than the run chart, so the wait below
        // passes only if following the link changed it.
        chartType.realTimeCharType = RealTimeChartType.MINUTE_K_LINE
        singleStockOpenedBy("https://link.flowbii.example/?linkType=2&commKey=2330&tab=1")
        waitUntil { chartType.realTimeCharType == RealTimeChartType.RUN_CHART }
    }

    /** Serves the backend's answer to a sign-in by [grantType]: the tokens of member 9, new when [isNewUser]. */
    private fun serveSignIn(grantType: String, isNewUser: Boolean = false) {
        // The claims are base64url without padding and become the middle part of the served
        // id_token. isNewUser is passed through as given.
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"memberGuid":"guid-9","memberId":"9","isNewUser":$isNewUser}""".toByteArray())
        // serveMarketData is used for its HTTP side here. Any request whose path or body contains
        // grant_type=<grantType> gets these tokens.
        serveMarketData(mapOf("grant_type=$grantType" to """{"id_token":"e30.$claims.","access_token":"access-9","refresh_token":"refresh-9"}"""))
    }

    /** Opens the app from StartActivity on its first use; returns the login library's first-use page. */
    private fun firstUsePage(): LoginLibraryMainActivity {
        // A login in an earlier test has left the process-wide preferences saying otherwise.
        LoginLibrarySharedPreferenceManager.getInstance(app).isFirstUseApp = true
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // The login library's activity is built from its recorded intent, which is given up to ten
        // seconds to appear.
        return Robolectric.buildActivity(LoginLibraryMainActivity::class.java, started(LoginLibraryMainActivity::class.java.name, 10_000)).setup().get()
    }

    /** The login page, chosen on the first-use page. */
    private fun loginPage(): LoginLibraryMainActivity = firstUsePage().also { login ->
        login.findViewById<View>(R.id.touch_view).performClick()
        // The ?. treats a button that is not inflated yet as not shown.
        waitUntil { login.findViewById<View>(R.id.fb_sign_in_constraintLayout)?.isShown == true }
    }

    @Test
    fun aGuestFromTheRegistrationPageReachesTheMainPage() {
        serveSignIn("firebase_anonymous")
        val login = firstUsePage()
        // The registration page is opened from the first-use page, and it is the page that offers
        // the guest button.
        login.findViewById<View>(R.id.goTo_registry_button).performClick()
        waitUntil { login.findViewById<View>(R.id.guest_button)?.isShown == true }

        // The guest sign-in is answered by the firebase_anonymous tokens served above.
        login.findViewById<View>(R.id.guest_button).performClick()
        started(MainActivity::class.java.name, 10_000)
    }

    @Test
    fun facebookLoginFromTheLoginPageReachesTheMainPage() {
        serveSignIn("facebook")
        loginPage().findViewById<View>(R.id.fb_sign_in_constraintLayout).performClick()
        started(MainActivity::class.java.name, 10_000)
    }

    @Test
    fun googleLoginFromTheLoginPageReachesTheMainPageAndAMemberNewToTheBackendIsLoggedAsRegistered() {
        serveSignIn("google", isNewUser = true)
        val login = loginPage()
        val events = mutableListOf<String>()
        // The listener is registered before the click so every event of this sign-in is recorded.
        // Only event names are kept.
        LoggerAdapter.registerListener(object : LoginEventListener {
            override fun onLogEvent(event: LoginEvent) { events += event.name }
            override fun onLogChinese(event: LoginChineseEvent) = Unit
        })
        login.findViewById<View>(R.id.google_sign_in_constraintLayout).performClick()

        // The device's part: it opens the activity that the sign-in's IntentSender names and hands
        // that activity's result back to the login page.
        var request: ShadowActivity.IntentSenderRequest? = null
        // lastIntentSenderRequest stays null until the sign-in asks for its IntentSender to be
        // started. The assignment inside the condition keeps the request once it appears.
        waitUntil { request = shadowOf(login).lastIntentSenderRequest; request != null }
        // send() starts the IntentSender's activity, which Robolectric records as started and
        // which is read back on the next line.
        request!!.send()
        val intent = startedActivities().last()
        // That activity is built and run to get the result it sets. The result is then delivered
        // to the login page under the original request code.
        val sheet = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        shadowOf(login).callOnActivityResult(request!!.requestCode, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        started(MainActivity::class.java.name, 10_000)
        // With isNewUser true, the sign-in counts as a registration: RegisterSuccess is the only
        // event whose name ends in Success.
        assertEquals(listOf("RegisterSuccess"), events.filter { it.endsWith("Success") })
    }
}
