/*
 * Tests RealTimeAfterMarketWeb's query-string GET endpoints against a mock server: the Dtno table,
 * the market and international new-tick calls, and deal detail. The tests check how call arguments
 * map to query parameter names and how replies are parsed. The last test shows two ways a 200
 * reply still becomes a ServerException: an Error object in the body, or a negative ResponseCode
 * in a tick reply.
 */
package com.privovio.backend2.realtimeaftermarket

import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class RealTimeAfterMarketWebTest : MarketBackendTest(realtimeAfterMarketServiceModule) {

    @Test
    fun dtnoTableIsFetchedAndReadByColumnTitle() = runBlocking {
        // The table reply sends the column titles once and the rows as bare value arrays.
        enqueue("""{"Title":["股票代號","股票名稱"],"Data":[["2330","台積電"],["2317","鴻海"]]}""")

        // The arguments are dtNo, paramStr, two empty strings and filterNo. Only dtNo, paramStr
        // and filterNo are asserted below.
        val table = web<RealTimeAfterMarketWeb>().getDtno(4210983L, "SPMode=0;", "", "", 0L).getOrThrow()

        // toJsonArrayString pairs each row's i-th cell with the i-th title. So ["2330", …] becomes
        // an object keyed by both column titles.
        assertEquals(
            """[{"股票代號":"2330","股票名稱":"台積電"},{"股票代號":"2317","股票名稱":"鴻海"}]""",
            table.toJsonArrayString()
        )
        val url = takeRequest().requestUrl!!
        assertEquals("/RealTimeAfterMarket/api/Dtno", url.encodedPath)
        assertEquals("4210983", url.queryParameter("dtNo"))
        assertEquals("SPMode=0;", url.queryParameter("paramStr"))
        assertEquals("0", url.queryParameter("filterNo"))
        // No guid is passed in the call, so "guid-1" comes from the identity the test setup
        // configures.
        assertEquals("guid-1", url.queryParameter("guid"))
    }

    @Test
    fun newTicksSendTheLastStatusCodeAndGiveTheNewOne() = runBlocking {
        val web = web<RealTimeAfterMarketWeb>()
        // A ResponseCode of 1 is treated as success.
        enqueue("""{"TickInfoSet":[{"CommKey":"TWA00","StatusCode":351}],"ResponseCode":1,"ResponseMsg":"ok"}""")
        enqueue("""{"StatusCode":88,"ChartData":[{"ClosePrice":17000.0,"Time":1}],"ResponseCode":1}""")

        // LastConTime goes out as the statusCode query parameter. The reply's new StatusCode, here
        // 351, is the value to send on the next call.
        val market = web.getMarketNewTick(IndexCode = "TWA00", LastConTime = "350").getOrThrow()
        val international = web.getInternationalNewTick(IndexCode = "TXF1", LastConTime = "0").getOrThrow()

        assertEquals(351, market.tickInfoSet?.get(0)?.statusCode)
        assertEquals(88, international.statusCode)
        assertEquals(17000.0, international.chartData!![0].closePrice!!, 0.0)
        val marketUrl = takeRequest().requestUrl!!
        assertEquals("/RealTimeAfterMarket/api/MarketNewTick", marketUrl.encodedPath)
        assertEquals("TWA00", marketUrl.queryParameter("commKey"))
        assertEquals("350", marketUrl.queryParameter("statusCode"))
        // The international call also sends the index as commKey.
        assertEquals("TXF1", takeRequest().requestUrl!!.queryParameter("commKey"))
    }

    @Test
    fun dealDetailSendsTimeCodeAsReturnCodeAndReadsTheDeals() = runBlocking {
        // TickQuantity is expected to parse as a Long and BuyOrSell as a Byte.
        enqueue(
            """{"DealInfoSet":[{"TickTime":1700000000,"BuyPrice":10.0,"SellPrice":10.5,
                "TradePrice":10.5,"TickQuantity":3,"BuyOrSell":1}],"TimeCode":42}"""
        )

        // The second argument, 50, is sent as isCompare and the third, 120, as returnCode. The
        // reply's TimeCode comes back as timeCode.
        val detail = web<RealTimeAfterMarketWeb>().getStockDealDetail("2330", 50, 120).getOrThrow()

        assertEquals(42, detail.timeCode)
        val deal = detail.dealInfoSet!!.single()
        assertEquals(1700000000L, deal.tickTime)
        assertEquals(3L, deal.tickQuantity)
        assertEquals(1.toByte(), deal.buyOrSell)
        val url = takeRequest().requestUrl!!
        assertEquals("2330", url.queryParameter("commKey"))
        assertEquals("120", url.queryParameter("returnCode"))
        assertEquals("50", url.queryParameter("isCompare"))
    }

    @Test
    fun errorsInTheBodyBecomeServerExceptions() = runBlocking {
        val web = web<RealTimeAfterMarketWeb>()
        // No status is given here. A body with an Error object still fails the call, carrying the
        // Code.
        enqueue("""{"Error":{"Code":9001,"Message":"dtno not found"}}""")
        // Tick replies report failure through ResponseCode. A value of -3 becomes the exception's
        // code and ResponseMsg becomes its message.
        enqueue("""{"TickInfoSet":null,"ResponseCode":-3,"ResponseMsg":"closed"}""")

        val dtnoError = web.getDtno(1L, "", "", "", 0L).exceptionOrNull()
        val tickError = web.getMarketNewTick(IndexCode = "TWA00", LastConTime = "0").exceptionOrNull()

        assertTrue(dtnoError is ServerException)
        assertEquals(9001, (dtnoError as ServerException).code)
        assertTrue(tickError is ServerException)
        assertEquals(-3, (tickError as ServerException).code)
        assertEquals("closed", tickError.message)
    }
}
