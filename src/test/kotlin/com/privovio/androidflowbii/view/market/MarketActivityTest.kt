/*
 * Tests the market screen's index and futures quotes. showQuotes serves the given lookup
 * responses, opens the screen, pushes one futures row and one index calculation row, and waits
 * until both prices show with two decimals and the spread is correct. One test also checks the
 * estimated full-day turnover, another checks that the quotes still show when the turnover lookup
 * fails, and the last opens the market screen over a paused main screen and checks that later
 * ticks still reach it.
 */
package com.privovio.androidflowbii.view.market

import android.widget.TextView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketActivityTest : AppScreenTest() {

    /**
     * Response for the index commodity list, naming TWA00 and TWC00, shared by all three tests.
     */
    private val commodity = "DataType\\\":\\\"IndexCommodity\\\"" to """[["加權指數","0","TWA00","0"],["櫃買指數","0","TWC00","0"]]"""

    /** Opens the market screen, sends a TXF1 then a TWA00 quote at 12:00 Taipei time and waits until both show. */
    private fun showQuotes(http: Map<String, String>): MarketActivity {
        serveMarketData(http)
        val activity = Robolectric.buildActivity(MarketActivity::class.java, MarketActivity.newInstance(app)).setup().get()
        sendRow(
            "FuturesCalculation",
            mapOf("交易時間" to "1700020800000", "傳輸序號" to "1", "標的" to "TXF1", "即時成交價" to "17520.0",
                "漲跌" to "20.0", "漲跌幅" to "0.11", "索引" to "1")
        )
        sendRow(
            "IndexCalculation",
            mapOf("交易時間" to "1700020800000", "傳輸序號" to "1", "標的" to "TWA00", "即時成交價" to "17500.5",
                "漲跌" to "10.5", "漲跌幅" to "0.06", "索引" to "1", "累計成交總額" to "200000000000")
        )
        val twaPrice = activity.findViewById<TextView>(R.id.twa_price_textView)
        val txfPrice = activity.findViewById<TextView>(R.id.txf_price_textView)
        val priceRange = activity.findViewById<TextView>(R.id.price_range_textView)
        // Prices are shown with two decimals, so 17500.5 must read 17500.50 and 17520.0 must read
        // 17520.00.
        waitUntil(10_000) { twaPrice.text.toString() == "17500.50" && txfPrice.text.toString() == "17520.00" }
        // The futures row shows its distance to the index: 17520 - 17500.5, in whole points.
        assertEquals("19", priceRange.text.toString())
        return activity
    }

    @Test
    fun showsTheIndexAndFuturesQuotesAsTheyCome() {
        val activity = showQuotes(
            mapOf("dtNo=27274065" to """{"Title":["盤後前一天成交金額","盤中前一天成交金額"],"Data":[["300000","250000"]]}""", commodity)
        )
        // 2000億 traded by 12:00 estimates 1.5 times as much for the whole day, shown in 億.
        assertEquals("3000", activity.findViewById<TextView>(R.id.twa_qty_textView).text.toString())
    }

    @Test
    fun showsTheQuotesWhenTheTurnoverLookupFails() {
        // The DTNO turnover is not served, so its lookup fails.
        showQuotes(mapOf(commodity))
    }

    @Test
    fun keepsItsQuotesWhenOpenedOverTheMainPage() {
        serveMarketData(mapOf(commodity))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Sends one TWA00 index tick with the given serial and price at the same trading time.
        fun tick(serial: Int, price: String) = sendRow("IndexCalculation", mapOf("交易時間" to "1700020800000", "傳輸序號" to "$serial", "標的" to "TWA00", "即時成交價" to price, "索引" to "1"))
        tick(1, "17500.5")
        // As on a device: the main page pauses, the market page comes up, then the main page stops.
        main.pause()
        val activity = Robolectric.buildActivity(MarketActivity::class.java, MarketActivity.newInstance(app)).setup().get()
        // main stops only after the market page is up, in the order given above.
        main.stop()
        // Keeps sending ticks with new serials until the price reads 17600.50; if the market page
        // were cut off from the feed, it would stay at 17500.50 and the wait would fail.
        tickUntilShown(activity.findViewById(R.id.twa_price_textView), "17600.50") { tick(it, "17600.5") }
    }
}
