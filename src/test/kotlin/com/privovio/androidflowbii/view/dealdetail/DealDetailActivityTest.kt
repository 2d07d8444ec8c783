/*
 * Checks DealDetailActivity against served deals and websocket ticks. It should list the day's
 * deals from the server with live ticks on top. It should also keep receiving ticks when opened
 * over SingleStockActivity, which has already subscribed to the same stock.
 */
package com.privovio.androidflowbii.view.dealdetail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.singlestock.SingleStockActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DealDetailActivityTest : AppScreenTest() {

    @Test
    fun listsTheDaysDealsWithTheLiveTickAndThePriceAbove() {
        // StockDealDetail answers with the two past deals, and StockCommodity with the quote's
        // base data.
        serveMarketData(
            mapOf(
                "StockDealDetail" to """{"DealInfoSet":[{"TickTime":1700000000,"TradePrice":593.0,"BuyPrice":592.0,"SellPrice":593.0,"TickQuantity":3},
                    {"TickTime":1700000005,"TradePrice":594.0,"BuyPrice":593.0,"SellPrice":594.0,"TickQuantity":1}],"TimeCode":42}""",
                "StockCommodity" to """[["595.0","台積電","2330","597.0","593.0","0"]]"""
            )
        )
        val activity = Robolectric.buildActivity(
            DealDetailActivity::class.java,
            DealDetailActivity.newInstance(app, arrayListOf(StockInfo("2330", "台積電")))
        ).setup().get()
        // The tick is sent on the StockCalculation/2330 subscription once the page has made it.
        sendRow(
            "StockCalculation",
            mapOf("交易時間" to "1700000010000", "傳輸序號" to "1", "標的" to "2330", "即時成交價" to "595.0",
                "即時成交量" to "2", "成交委買價" to "594.0", "成交委賣價" to "595.0", "漲跌" to "5.0", "漲跌幅" to "0.85")
        )
        val deals = activity.findViewById<RecyclerView>(R.id.deal_recyclerView)
        waitUntil(10_000) { (deals.adapter?.itemCount ?: 0) == 3 }
        // The price 595.0 is shown as 595.
        assertEquals("595", activity.findViewById<TextView>(R.id.single_stock_price_textView).text.toString())
        // Newest first: the live tick from the websocket above the two deals from the server.
        val rows = (0..2).map { rowOf(deals, it) }
        assertEquals(listOf("595", "594", "593"), rows.map { it.findViewById<TextView>(R.id.deal_price_textView).text.toString() })
        // Each quantity pairs with its price: 2 is the tick's 即時成交量, while 1 and 3 are the served
        // TickQuantity values.
        assertEquals(listOf("2", "1", "3"), rows.map { it.findViewById<TextView>(R.id.deal_amount_textView).text.toString() })
    }

    @Test
    fun keepsItsQuoteWhenOpenedOverTheSingleStockPage() {
        serveMarketData(mapOf("StockCommodity" to """[["595.0","台積電","2330","597.0","593.0","0"]]"""))
        val stock = arrayListOf(StockInfo("2330", "台積電"))
        // Each tick sends only the time, serial, key and price; every other column goes out empty.
        fun tick(serial: Int, price: String) = sendRow("StockCalculation", mapOf("交易時間" to "1700000010000", "傳輸序號" to "$serial", "標的" to "2330", "即時成交價" to price))
        val singleStock = Robolectric.buildActivity(SingleStockActivity::class.java, SingleStockActivity.newInstance(app, stock)).setup()
        tick(1, "595.0")
        waitUntil { singleStock.get().findViewById<TextView>(R.id.single_stock_price_textView).text.toString() == "595" }
        // As on a device: the page below pauses, the deals page comes up, then the page below stops.
        singleStock.pause()
        val activity = Robolectric.buildActivity(DealDetailActivity::class.java, DealDetailActivity.newInstance(app, stock)).setup().get()
        singleStock.stop()
        // The single-stock page has already subscribed to StockCalculation/2330, so sendRow does
        // not wait for the deals page. Sending ticks from serial 2 until 596 shows allows the
        // deals page to subscribe late. It also checks that the deals page keeps its quote after
        // the page below stops.
        tickUntilShown(activity.findViewById(R.id.single_stock_price_textView), "596") { tick(it, "596.0") }
    }
}
