/*
 * Builds MainActivity under Robolectric and drives it through its bottom navigation. It covers tab
 * switching between fragments that are hidden rather than removed, logout from the More tab, the
 * More tab's banner carousel fed by remote-config defaults, the keep-screen-on switch and the
 * in-app review question. Banner data is set with serveBannerAds before the activity is built.
 * Looper time is advanced with idleFor wherever the outcome depends on posted or delayed work.
 */
package com.privovio.androidflowbii.view.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.more.IconItem
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.StartActivity
import com.privovio.androidflowbii.view.customgroup.CustomGroupFragment
import com.privovio.androidflowbii.view.dialogfragment.ChoiceDialogFragment
import com.privovio.androidflowbii.view.market.MarketActivity
import com.privovio.androidflowbii.view.more.MoreFragment
import com.privovio.androidflowbii.view.selectionscreen.SelectionScreenFragment
import com.privovio.androidflowbii.view.singlestock.SingleStockActivity
import com.privovio.androidflowbii.view.webview.WebActivity
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppScreenTest() {

    private val stock = arrayListOf(StockInfo("2330", "台積電"))

    /**
     * Remote config's More-tab banner: one ad per name, linking to https://ad.example/<name>.
     */
    private fun serveBannerAds(vararg ads: String) {
        // Each ad becomes a JSON object whose sequence is its position in the call, so
        // serveBannerAds("a", "b") yields sequences 0 and 1; joinToString then wraps the objects
        // in [ and ] to form one array.
        val json = ads.mapIndexed { sequence, ad ->
            """{"image":"","url":"https://ad.example/$ad","identity":0,"sequence":$sequence}"""
        }
        // Setting defaults rather than fetching puts the value in place with no network, and each
        // test here does it before building the activity.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("morePageBannerAds" to json.joinToString(",", "[", "]")))
    }

    @Test
    fun tabsSwitchTheFragmentsAndMoreLogsOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.main_bottomNavigation)
        // single throws unless exactly one fragment is visible, so each check also proves the
        // previous tab's fragment was hidden.
        fun shown() = activity.supportFragmentManager.fragments.single { !it.isHidden }

        assertTrue(shown() is SelectionScreenFragment)
        navigation.selectedItemId = R.id.tab_add_list
        assertTrue(shown() is CustomGroupFragment)
        navigation.selectedItemId = R.id.tab_more
        val more = shown()
        assertTrue(more is MoreFragment)
        navigation.selectedItemId = R.id.tab_find_stock
        assertTrue(shown() is SelectionScreenFragment)
        // After every tab has been visited and the first one shown again, only three fragments
        // exist: returning to a tab reuses its fragment instead of adding a new one.
        assertEquals(3, activity.supportFragmentManager.fragments.size)

        navigation.selectedItemId = R.id.tab_more
        // The More fragment kept from the first visit is clicked here, which works because
        // switching back shows that same instance.
        more.requireView().findViewById<View>(R.id.logout_button).performClick()
        assertEquals(
            LoginLibraryMainActivity::class.java.name,
            startedActivities().last().component?.className
        )
        // Logout both opens the login library's activity and finishes MainActivity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theMoreTabShowsTheRemoteConfigsBannerAdsAndATapOpensTheAd() {
        // The carousel's first and last entries are edge copies of the real pages.
        serveBannerAds("b2", "b1", "b2")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_bottomNavigation).selectedItemId = R.id.tab_more
        val more = main.supportFragmentManager.fragments.single { !it.isHidden }
        val pager = more.requireView().findViewById<ViewPager2>(R.id.ad_viewPager2)
        // The pages come with the next frame's layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(pager.isShown)
        // With b2, b1, b2 there are three items, and the pager starts on item 1, the real page
        // after the leading copy.
        assertEquals(3 to 1, pager.adapter!!.itemCount to pager.currentItem)
        // The indicator row holds one child per real page: three items minus the two edge copies
        // leave one.
        assertEquals(1, more.requireView().findViewById<LinearLayout>(R.id.ad_linearLayout).childCount)

        // f1 is the tag under which the pager's adapter holds the fragment for item 1, here the b1
        // ad, so tapping its image should open that ad's URL.
        more.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<View>(R.id.ad_imageView).performClick()
        val web = startedActivities().last()
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("https://ad.example/b1", web.getStringExtra("url"))
    }

    @Test
    fun theMoreTabsBannerMovesOnePageATickAfterMainIsPausedAndResumed() {
        // Five entries with edge copies leave three real pages, b1, b2 and b3, and the pager
        // starts on item 1.
        serveBannerAds("b3", "b1", "b2", "b3", "b1")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.main_bottomNavigation).selectedItemId = R.id.tab_more
        val more = controller.get().supportFragmentManager.fragments.single { !it.isHidden }
        val pager = more.requireView().findViewById<ViewPager2>(R.id.ad_viewPager2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // The assertion below allows only one page of movement after these two cycles, so it fails
        // if each resume leaves an extra timer running.
        controller.pause().resume().pause().resume()
        // idleFor advances the main looper's clock by 5.5 seconds, running every delayed post that
        // falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500))

        // From item 1, item 2 is exactly one move.
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun theKeepScreenOnSwitchHoldsAtOnceAndOnTheStockAndMarketScreens() {
        // True when the FLAG_KEEP_SCREEN_ON bit is set in the window's flags; the infix and binds
        // tighter than !=, so the mask is applied before the comparison.
        fun keepsOn(activity: Activity) =
            activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_bottomNavigation).selectedItemId = R.id.tab_more
        val icons = main.supportFragmentManager.fragments.single { !it.isHidden }
            .requireView().findViewById<RecyclerView>(R.id.icon_recyclerView)
        // The screen is kept on by default, before the switch is touched.
        assertTrue(keepsOn(main))
        // The SCREEN row is looked up by its enum ordinal as its position in the icon list, and
        // each click flips the flag on the current window at once.
        rowOf(icons, IconItem.SCREEN.ordinal).findViewById<View>(R.id.icon_button).performClick()
        assertFalse(keepsOn(main))
        rowOf(icons, IconItem.SCREEN.ordinal).findViewById<View>(R.id.icon_button).performClick()
        assertTrue(keepsOn(main))

        // Newly built stock and market screens pick up the setting, which the second click left
        // on.
        assertTrue(keepsOn(Robolectric.buildActivity(SingleStockActivity::class.java, SingleStockActivity.newInstance(app, stock)).setup().get()))
        assertTrue(keepsOn(Robolectric.buildActivity(MarketActivity::class.java, MarketActivity.newInstance(app)).setup().get()))
    }

    @Test
    fun afterEnoughOpensAndStockViewsMainAsksForAReviewOnce() {
        // The remote condition's defaults: one open and one single-stock page.
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // Each call builds a fresh MainActivity and returns the question dialog if that activity
        // added one.
        fun reviewQuestion(): ChoiceDialogFragment? {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            return main.supportFragmentManager.fragments.filterIsInstance<ChoiceDialogFragment>().singleOrNull()
        }
        // Only the open count is met here, before any single-stock page has been seen.
        assertEquals(null, reviewQuestion())

        // Building the single-stock screen counts the view that completes the condition.
        Robolectric.buildActivity(SingleStockActivity::class.java, SingleStockActivity.newInstance(app, stock)).setup()
        val question = reviewQuestion()!!.requireView()
        assertEquals(app.getString(R.string.in_app_review_title), question.findViewById<TextView>(R.id.title_textView).text.toString())
        // Confirming resets both counts to zero, so the next MainActivity asks nothing.
        question.findViewById<View>(R.id.confirm_textView).performClick()
        val counts = koinGet<DataSharedPreference>()
        assertEquals(0 to 0, counts.openAppTimes to counts.inSingleStockPageTimes)
        assertEquals(null, reviewQuestion())
    }
}
