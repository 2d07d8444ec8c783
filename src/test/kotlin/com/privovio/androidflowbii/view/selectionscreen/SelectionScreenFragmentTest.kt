/*
 * Runs the selection screen on main with canned list, signal and commodity responses for two
 * stocks. The test turns the long page to its bull strategy, pushes a calculation row for each
 * stock and waits until the strategy's stock list fills. Only 2330 should pass, and tapping its
 * row must start the single-stock screen with exactly the extras newInstance builds.
 */
package com.privovio.androidflowbii.view.selectionscreen

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.main.MainActivity
import com.privovio.androidflowbii.view.selectionscreen.stocklist.StockListFragment
import com.privovio.androidflowbii.view.selectionscreen.subfragment.SelectionScreenSubFragment
import com.privovio.androidflowbii.view.singlestock.SingleStockActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectionScreenFragmentTest : AppScreenTest() {

    @Test
    fun theBullStrategyListsTheStockItsSignalsSelectAndOpensItsPage() {
        // Worked example: after the key and time, 2330 has its 5th and 7th flags true, while 2317
        // has only its 5th, so only 2330 meets both bull signals.
        serveMarketData(
            mapOf(
                "dtNo=5360957" to """{"Title":["股票代號","股票名稱"],"Data":[["2330","台積電"],["2317","鴻海"]]}""",
                "dtNo=22480671" to """{"Title":["股票代號"],"Data":[["2330"],["2317"]]}""",
                // One flag per channel asked for; the bull strategy needs 2000059 and 2102774 (5th and 7th).
                "GetSignal" to """[["2330","1700020800","false","false","false","false","true","false","true","false"],
                    ["2317","1700020800","false","false","false","false","true","false","false","false"]]""",
                "StockCommodity" to """[["589.0","台積電","2330","647.0","531.0","0"],["150.0","鴻海","2317","165.0","135.0","0"]]"""
            )
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val selection = activity.supportFragmentManager.fragments.filterIsInstance<SelectionScreenFragment>().single()
        // The resumed sub-fragment is the long page, the one shown first.
        val longPage = selection.childFragmentManager.fragments.filterIsInstance<SelectionScreenSubFragment>().single { it.isResumed }
        // The long page's second strategy, 多頭 (bull), as the user turns to it.
        longPage.requireView().findViewById<ViewPager2>(R.id.list_viewPager2).currentItem = 1
        // Both stocks trade at 12:00 Taipei time with a wide range and heavy volume, so only the
        // signals tell them apart.
        for ((key, price) in listOf("2330" to "595.0", "2317" to "152.0")) {
            sendRow(
                "StockCalculation",
                mapOf("交易時間" to "1700020800000", "傳輸序號" to "1", "標的" to key, "索引" to "1", "即時成交價" to price,
                    "最高價" to "${price.toDouble() * 1.03}", "最低價" to "${price.toDouble() * 0.99}", "累計成交量" to "20000"),
                value = ""
            )
        }
        fun shownList() = longPage.childFragmentManager.fragments.filterIsInstance<StockListFragment>().singleOrNull { it.isResumed }
            ?.requireView()?.findViewById<RecyclerView>(R.id.monitor_list_recyclerView)
        // Signals, quotes and filtering all arrive asynchronously, so the test waits up to 15
        // seconds for a nonempty list.
        waitUntil(15_000) { (shownList()?.adapter?.itemCount ?: 0) > 0 }
        val list = shownList()!!
        // Only one row is listed, because 2317 lacks the 7th flag.
        assertEquals(1, list.adapter!!.itemCount)
        val row = rowOf(list, 0)
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        // The shown price is the pushed trade price of 595.0, displayed without decimals.
        assertEquals(listOf("台積電", "2330", "595"), listOf(text(R.id.stock_name_textView), text(R.id.stock_key_textView), text(R.id.price_textView)))
        row.performClick()
        val opened = startedActivities().last()
        val expected = SingleStockActivity.newInstance(app, arrayListOf(StockInfo("2330", "台積電")))
        assertEquals(expected.component, opened.component)
        // Bundle has no value equality, so both sets of extras are compared as maps from key to
        // value.
        fun Bundle.contents() = keySet().associateWith { get(it) }
        assertEquals(expected.extras!!.contents(), opened.extras!!.contents())
    }
}
