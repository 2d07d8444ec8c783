package com.privovio.androidflowbii.view.market

import android.widget.TextView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.view.AppScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketActivityTest : AppScreenTest() {

    @Test
    fun showsTheIndexAndFuturesQuotesAsTheyCome() {
        serveMarketData(
            mapOf(
                "dtNo=27274065" to """{"Title":["盤後前一天成交金額","盤中前一天成交金額"],"Data":[["300000","250000"]]}""",
                "DataType\\\":\\\"IndexCommodity\\\"" to """[["加權指數","0","TWA00","0"],["櫃買指數","0","TWC00","0"]]"""
            )
        )
        val activity = Robolectric.buildActivity(MarketActivity::class.java, MarketActivity.newInstance(app)).setup().get()
        sendRow(
            "FuturesCalculation",
            mapOf("交易時間" to "1700000010000", "傳輸序號" to "1", "標的" to "TXF1", "即時成交價" to "17520.0",
                "漲跌" to "20.0", "漲跌幅" to "0.11", "索引" to "1")
        )
        sendRow(
            "IndexCalculation",
            mapOf("交易時間" to "1700000010000", "傳輸序號" to "1", "標的" to "TWA00", "即時成交價" to "17500.5",
                "漲跌" to "10.5", "漲跌幅" to "0.06", "索引" to "1", "累計成交總額" to "350000")
        )
        val twaPrice = activity.findViewById<TextView>(R.id.twa_price_textView)
        val txfPrice = activity.findViewById<TextView>(R.id.txf_price_textView)
        val priceRange = activity.findViewById<TextView>(R.id.price_range_textView)
        waitUntil(10_000) { twaPrice.text.toString() == "17500.50" && priceRange.text.toString() == "19" }

        assertEquals("17520.00", txfPrice.text.toString())
        // The futures row shows its distance to the index: 17520 - 17500.5, in whole points.
        assertEquals("19", priceRange.text.toString())
    }
}
