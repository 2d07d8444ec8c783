/*
 * Checks MainActivity's custom-group tab against served stock data and websocket ticks. The
 * favorite list is stored under the base class's account, and the tab is opened through the bottom
 * navigation. A StockCalculation row is then sent on the all-stocks subscription before the list
 * and its rows are read. Rows come from rowOf(), which lays the list out at phone size so its view
 * holders exist.
 */
package com.privovio.androidflowbii.view.customgroup

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.main.MainActivity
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
class CustomGroupFragmentTest : AppScreenTest() {

    /** MainActivity's custom-group tab, opened from its bottom navigation. */
    private fun openCustomGroupTab(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId acts like tapping the tab. single() then requires exactly one
        // CustomGroupFragment.
        activity.findViewById<BottomNavigationView>(R.id.main_bottomNavigation).selectedItemId = R.id.tab_add_list
        return activity.supportFragmentManager.fragments.filterIsInstance<CustomGroupFragment>().single().requireView()
    }

    @Test
    fun aStockInTheGroupStaysReadableAfterItsRowFlashesAndHidesTheEmptyHint() {
        serveMarketData(mapOf("StockCommodity" to """[["589.0","台積電","2330","647.0","531.0","0"]]"""))
        koinGet<UserInfoSharedPreference>().favoriteStockList = mapOf("member@example.com" to listOf(SingleStock("2330", "台積電")))
        val page = openCustomGroupTab()
        // value = "" because StockCalculation is subscribed for all stocks here, so the row goes
        // out on that subscription rather than on one for 2330.
        sendRow("StockCalculation", mapOf("交易時間" to "1700020800000", "傳輸序號" to "1", "標的" to "2330", "即時成交價" to "595.0"), value = "")
        val list = page.findViewById<RecyclerView>(R.id.single_group_recyclerView)
        // The list has one item only after the row has arrived and been bound. Ten seconds allows
        // for the websocket round trip.
        waitUntil(10_000) { (list.adapter?.itemCount ?: 0) == 1 }
        assertFalse(page.findViewById<View>(R.id.hint_textView).isShown)

        val row = rowOf(list, 0)
        // Each bind flashes the row (fade in, then out); the row's texts stay shown after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val key = row.findViewById<TextView>(R.id.stock_key_textView)
        assertEquals("2330", key.text.toString())
        assertTrue(key.isShown)
    }

    @Test
    fun aStockTradedAfterTheLastRatioSlotStillShowsWithItsEstimatedVolumeRatio() {
        serveMarketData(mapOf(
            "StockCommodity" to """[["589.0","台積電","2330","647.0","531.0","0"]]""",
            "UglyTechnical" to """[["1500","2330"]]"""
        ))
        koinGet<UserInfoSharedPreference>().favoriteStockList = mapOf("member@example.com" to listOf(SingleStock("2330", "台積電")))
        val page = openCustomGroupTab()
        // 14:30 in Taipei, past the 13:35 slot that ends the estimated-ratio list.
        sendRow("StockCalculation", mapOf("交易時間" to "1700029800000", "傳輸序號" to "1", "標的" to "2330", "即時成交價" to "595.0", "累計成交量" to "3000"), value = "")
        val list = page.findViewById<RecyclerView>(R.id.single_group_recyclerView)

        // An accumulated 3000 after the last slot counts as the whole day. Over the 1500 served by
        // UglyTechnical for 2330, that gives 3000 / 1500 = 2.00. rowOf runs on each round because
        // the ratio may only show after a later bind.
        waitUntil(10_000) {
            (list.adapter?.itemCount ?: 0) == 1 && rowOf(list, 0).findViewById<TextView>(R.id.reference_textView).text.toString() == "2.00倍"
        }
        assertEquals("2330", rowOf(list, 0).findViewById<TextView>(R.id.stock_key_textView).text.toString())
    }

    @Test
    fun theSettingBoxStaysShownAndShowsItsPanelExactlyWhenTicked() {
        val page = openCustomGroupTab()
        val box = page.findViewById<CheckBox>(R.id.setting_checkBox)
        val panel = page.findViewById<View>(R.id.setting_constraintLayout)
        assertFalse(box.isChecked || panel.isShown)

        // Three clicks go checked, unchecked, checked. Each time the box stays visible and the
        // panel follows its state.
        repeat(3) {
            box.performClick()
            assertTrue(box.isShown)
            assertEquals(box.isChecked, panel.isShown)
        }
    }
}
