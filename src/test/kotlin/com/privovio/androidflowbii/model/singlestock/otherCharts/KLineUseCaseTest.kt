/*
 * Runs the week K use case end to end on AppScreenTest's local server, with a dispatcher that
 * answers by path instead of from a queue. The ChipK price request fails once with a 401 before it
 * succeeds. This shows that the flow reports a ServerException and that a fresh collection asks
 * again. Price and volume rows come out oldest first, and each moving average starts only once
 * enough weeks exist.
 */
package com.privovio.androidflowbii.model.singlestock.otherCharts

import com.privovio.androidflowbii.view.AppScreenTest
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import com.privovio.backend2.base.model.exception.ServerException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

/**
 * The week K chart as the app's Koin graph builds it: ChipK price rows and the week DTNO volumes
 * from the local server, turned into candles, volume bars and moving averages.
 */
@RunWith(RobolectricTestRunner::class)
class KLineUseCaseTest : AppScreenTest() {

    @Test
    fun weekRowsBecomeCandlesVolumesAndMovingAveragesAfterAFailedFetch() = runBlocking {
        // Counts ChipK calls across both collections; it is atomic because MockWebServer runs the
        // dispatcher on its own threads.
        val chipKCalls = AtomicInteger()
        // Twelve weeks, newest first, closing at 10 .. 21.
        val weeks = (0 until 12).map { "202401%02d".format(it + 1) to 10 + it }.reversed()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/ChipK/api/IndexKData" -> if (chipKCalls.getAndIncrement() == 0) {
                    // Only the first ChipK call gets the 401 with an error body; later calls get
                    // the rows.
                    MockResponse().setResponseCode(401).setBody("""{"Error":{"Code":101,"Message":"token invalid"}}""")
                } else {
                    // Each row holds open close - 1, high close + 1, low close - 2, then close, so
                    // the oldest week, with close 10, gives 9, 11, 8 and 10.
                    MockResponse().setBody("""{"Title":["日期","開盤價","最高價","最低價","收盤價"],"Data":[""" +
                        weeks.joinToString(",") { (date, close) -> """["$date","${close - 1}","${close + 1}","${close - 2}","$close"]""" } + "]}")
                }
                "/RealTimeAfterMarket/api/Dtno" -> MockResponse().setBody("""{"Title":["日期","週成交量","漲幅(%)"],"Data":[""" +
                    weeks.joinToString(",") { (date, close) -> """["$date","${close * 100}","1.5"]""" } + "]}")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Resolves the use case from the Koin graph that AppScreenTest sets up.
        val useCase = koinGet<KLineUseCase>()

        val error = runCatching { useCase.getDayWeekKChartFlow("2330", SingleStockSubPageType.WEEK_K).first() }.exceptionOrNull()
        val chart = useCase.getDayWeekKChartFlow("2330", SingleStockSubPageType.WEEK_K).first()

        assertTrue(error is ServerException)
        // The two calls are the failed one and the retry made by the second collection.
        assertEquals(2, chipKCalls.get())
        // Candles are indexed 0 to 11 oldest first, even though the server sent the rows newest
        // first.
        assertEquals((0 until 12).map { it.toFloat() }, chart.kLineEntries.map { it.index })
        assertEquals(listOf(9f, 11f, 10f, 8f), chart.kLineEntries.first().run { listOf(openPrice, highestPrice, closingPrice, lowestPrice) })
        assertEquals(listOf(1000f, 2100f), listOf(chart.volumeEntries.first().y, chart.volumeEntries.last().y))
        // MA10 at the tenth week: (10 + 11 + ... + 19) / 10 = 14.5; at the twelfth: 16.5.
        assertEquals(listOf(9f to 14.5f, 10f to 15.5f, 11f to 16.5f), chart.ma10Entries.map { it.x to it.y })
        // Twelve weeks are fewer than twenty, so MA20 has no points, in the same way that MA10
        // starts only at index 9.
        assertTrue(chart.ma20Entries.isEmpty())
    }
}
