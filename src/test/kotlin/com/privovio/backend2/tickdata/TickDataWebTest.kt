/*
 * Tests TickDataWeb.getKChartData, which POSTs a JSON body with capitalised keys and parses a list
 * of bars. The first test traces each positional argument to its body field and checks the Long
 * and Double fields of the bar. The second test shows that a 400 with an Error body becomes a
 * ServerException carrying the Message.
 */
package com.privovio.backend2.tickdata

import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.tickdata.di.tickDataServiceModule
import com.privovio.backend2.tickdata.service.TickDataWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class TickDataWebTest : MarketBackendTest(tickDataServiceModule) {

    @Test
    fun minuteKBarsArePostedForAndRead() = runBlocking {
        enqueue(
            """[{"Time":1700000000000,"OpenPrice":10.0,"HighestPrice":11.0,"LowestPrice":9.5,
                "ClosePrice":10.5,"TotalQuantity":1200}]"""
        )

        // The arguments map in order to UserId (1700000060000), the ticker field ("2330"),
        // SkipCount (5) and TakeCount (100).
        val bars = web<TickDataWeb>().getKChartData(1700000060000L, "2330", 5, 100).getOrThrow()

        val bar = bars.single()
        // Time and TotalQuantity are read as Long values, unchanged from the JSON.
        assertEquals(1700000000000L, bar.time)
        assertEquals(11.0, bar.highestPrice!!, 0.0)
        assertEquals(1200L, bar.totalQuantity)
        val request = takeRequest()
        assertEquals("/TickData/api/KChart", request.path)
        val body = request.jsonBody()
        assertEquals(1700000060000L, body["UserId"].asLong)
        assertEquals("2330", body["CmoneyTicker"].asString)
        assertEquals(5, body["SkipCount"].asInt)
        assertEquals(100, body["TakeCount"].asInt)
    }

    @Test
    fun anErrorBodyBecomesAServerException() = runBlocking {
        // The Error Code here matches the HTTP status, but only the message is asserted.
        enqueue("""{"Error":{"Code":400,"Message":"bad ticker"}}""", code = 400)

        val error = web<TickDataWeb>().getKChartData(0L, "x", 1, 1).exceptionOrNull()

        assertTrue(error is ServerException)
        assertEquals("bad ticker", error!!.message)
    }
}
