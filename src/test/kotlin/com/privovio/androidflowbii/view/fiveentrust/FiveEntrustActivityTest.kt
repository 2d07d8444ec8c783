/*
 * Checks the five-level order book screen for one stock. Canned responses supply a commodity row
 * and a list entry for 2330, then one trade row and one entrust row are pushed as live data. The
 * test waits until the ladder adapter marks a center row, then reads the price column around that
 * center. It compares the bid and ask volumes, their totals and the last price with the pushed
 * figures.
 */
package com.privovio.androidflowbii.view.fiveentrust

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.AppScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FiveEntrustActivityTest : AppScreenTest() {

    @Test
    fun laysTheOrderBookOnThePriceTicksAroundTheLastPrice() {
        serveMarketData(
            mapOf(
                "StockCommodity" to """[["595.0","台積電","2330","597.0","593.0","0"]]""",
                "dtNo=22480671" to """{"Title":["股票代號"],"Data":[["2330"]]}"""
            )
        )
        val activity = Robolectric.buildActivity(
            FiveEntrustActivity::class.java,
            FiveEntrustActivity.newInstance(app, arrayListOf(StockInfo("2330", "台積電")))
        ).setup().get()
        sendRow(
            "StockCalculation",
            mapOf("交易時間" to "1700000010000", "傳輸序號" to "1", "標的" to "2330", "即時成交價" to "595.0",
                "即時成交量" to "2", "漲跌" to "0.0", "漲跌幅" to "0.0")
        )
        sendRow(
            "StockEntrust",
            mapOf("傳輸序號" to "1", "標的" to "2330", "第一買進價" to "594.0", "第一買進量" to "12",
                "第二買進價" to "593.0", "第二買進量" to "5", "第一賣出價" to "595.0", "第一賣出量" to "8")
        )
        val book = activity.findViewById<RecyclerView>(R.id.detail_recyclerView)
        val ladder = book.adapter as FiveEntrustAdapter
        // The feed arrives asynchronously, so the test polls for up to ten seconds until some row
        // is marked as the center.
        waitUntil(10_000) { ladder.currentList.any { it.isCenter } }

        // The rows around the last price, one tick (1.0 between 500 and 1000) apart.
        val center = ladder.currentList.indexOfFirst { it.isCenter }
        (book.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(center - 1, 0)
        val rows = (center - 1..center + 2).map { rowOf(book, it) }
        fun column(id: Int) = rows.map { it.findViewById<TextView>(id).text.toString() }
        // Worked example: the last price 595 is the center row, one tick up is 596, and the bids
        // 594 and 593 sit one and two rows below the center.
        assertEquals(listOf("596", "595", "594", "593"), column(R.id.price_textView))
        // The single ask volume of 8 belongs to the 595 row, which is index 1 of the rows read.
        assertEquals("8", column(R.id.sell_textView)[1])
        // Dropping the first two rows leaves the 594 and 593 rows, which carry the bid volumes 12
        // and 5.
        assertEquals(listOf("12", "5"), column(R.id.buy_textView).drop(2))
        // The buy total is 12 + 5 = 17, and the sell total is the lone ask of 8.
        assertEquals("17", activity.findViewById<TextView>(R.id.total_buy_volume_textView).text.toString())
        assertEquals("8", activity.findViewById<TextView>(R.id.total_sell_volume_textView).text.toString())
        assertEquals("595", activity.findViewById<TextView>(R.id.single_stock_price_textView).text.toString())
    }
}
