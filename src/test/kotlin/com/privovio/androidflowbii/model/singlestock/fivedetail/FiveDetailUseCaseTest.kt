/*
 * Tests FiveDetailUseCaseImpl, which joins two in-memory real-time feeds with deal history fetched
 * from the local server. The calculation feed emits the map held in `calculations`, and emits it a
 * second time once `updateAgain` completes; the entrust feed emits `entrust`. fetchShortDealDetail
 * merges the server's deals with the stock's live tick, newest first. loadMore asks for older
 * deals from the TimeCode cursor of the previous page, so it has to follow a first page.
 * subscribeEntrust builds the five-level order book, but only while the calculation map holds the
 * stock.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail

import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.di.FiveDetailRepositoryDefinition
import com.privovio.androidflowbii.model.additionalInformation.type.StockEntrust
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetData
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockentrust.StockEntrustUseCase
import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class FiveDetailUseCaseTest : MarketBackendTest(realtimeAfterMarketServiceModule) {

    /**
     * The live tick: close 10.6 is placed as the newest deal, and settlementPrice, limitUp and
     * limitDown become each tick's reference price and limits.
     */
    private val calculation = StockCalculationTargetData(
        "2330", settlementPrice = 10.0, limitUp = 11.0, limitDown = 9.0, close = 10.6,
        dealVolume = 2, buyPrice = 10.5, sellPrice = 10.6, transactionForm = 1,
        totalBidVolume = 30, totalAskVolume = 40, timeMillis = 1_700_000_010_000
    )
    /**
     * Tests reassign this var, and the feed reads it at each emission, so a change shows up in the
     * next collection.
     */
    private var calculations = mapOf("2330" to calculation)
    /**
     * Read when subscribe is called, so a test must set it before subscribing.
     */
    private var entrust = StockEntrust()
    /** Once completed, the calculation feed sends its update a second time. */
    private var updateAgain: CompletableDeferred<Unit>? = null

    /** The two real-time feeds: the calculation one is built on the chart code, so both are given here. */
    private val calculationUseCase = object : StockCalculationTargetUseCase {
        override suspend fun subscribe(stockKey: String) = Unit
        override suspend fun unSubscribe() = Unit
        override suspend fun fetchMinutesCandleStickChart(commKey: String, minuteInterval: Int) = Unit
        // Each collection emits the current map; if updateAgain is set, it then suspends until
        // that completes and emits the map again, repeating the same tick.
        override suspend fun getStockCalculationFlow() = flow {
            emit(calculations)
            updateAgain?.let { it.await(); emit(calculations) }
        }
        // These feeds complete at once without emitting anything.
        override suspend fun getStockCommodityFlow() = emptyFlow<Nothing>()
        override suspend fun getMinuteCandleStickFlow() = emptyFlow<Nothing>()
        override suspend fun getMinutesCandleStickFlow() = emptyFlow<Nothing>()
    }
    private val entrustUseCase = object : StockEntrustUseCase {
        override suspend fun subscribe(stockKey: String) = flowOf(entrust)
        override suspend fun unsubscribe() = Unit
    }

    /**
     * Only the repository comes from Koin, loaded into the running context by its definition; the
     * two feeds are the in-memory objects above.
     */
    private fun useCase(): FiveDetailUseCase {
        loadKoinModules(module { FiveDetailRepositoryDefinition(this) })
        return FiveDetailUseCaseImpl(entrustUseCase, calculationUseCase, KoinJavaComponent.getKoin().get(FiveDetailRepository::class))
    }

    @Test
    fun dealsComeNewestFirstWithTheLiveTickAndLoadMoreGoesOnFromTheServersCursor() = runBlocking {
        val useCase = useCase()
        enqueue(
            """{"DealInfoSet":[{"TickTime":1700000000,"TradePrice":10.0,"BuyPrice":9.9,"SellPrice":10.0,"TickQuantity":3},
                {"TickTime":1700000005,"TradePrice":10.5,"BuyPrice":10.5,"SellPrice":10.6,"TickQuantity":1}],"TimeCode":42}"""
        )
        enqueue("""{"DealInfoSet":[{"TickTime":1699999990,"TradePrice":9.8,"TickQuantity":5}],"TimeCode":7}""")

        val ticks = useCase.fetchShortDealDetail("2330").first()!!.ticks
        val older = useCase.loadMore("2330").getOrThrow().ticks

        // The server's deals, 10.0 then 10.5, are reversed to newest first, with the live 10.6
        // tick placed ahead of them.
        assertEquals(listOf(10.6, 10.5, 10.0), ticks.map { it.dealPrice })
        assertEquals(listOf(R.color.gray_26, R.color.gray_40, R.color.gray_26), ticks.map { it.backgroundColor })
        // Every tick, including the server's, takes its limits and reference price from the
        // calculation entry.
        assertTrue(ticks.all { it.limitUp == 11.0 && it.limitDown == 9.0 && it.referencePrice == 10.0 })
        // The first page sends returnCode 0; the TimeCode 42 in its response is the value the next
        // request sends back.
        val first = takeRequest().requestUrl!!
        assertEquals("2330", first.queryParameter("commKey"))
        assertEquals("50", first.queryParameter("isCompare"))
        assertEquals("0", first.queryParameter("returnCode"))
        assertEquals(listOf(9.8), older.map { it.dealPrice })
        // The older page carries the same limit prices as the first page.
        assertEquals(11.0, older.single().limitUp, 0.0)
        val more = takeRequest().requestUrl!!
        // The second page sends isCompare 100 and returnCode 42, the TimeCode from the first
        // response.
        assertEquals("100", more.queryParameter("isCompare"))
        assertEquals("42", more.queryParameter("returnCode"))
    }

    @Test
    fun theSameLiveTickSentAgainIsListedOnce() = runBlocking {
        val useCase = useCase()
        enqueue("""{"DealInfoSet":[{"TickTime":1700000005,"TradePrice":10.5,"BuyPrice":10.5,"SellPrice":10.6,"TickQuantity":1}],"TimeCode":42}""")
        // Setting updateAgain before collecting makes the calculation feed emit the same map
        // twice.
        val again = CompletableDeferred<Unit>().also { updateAgain = it }

        // onEach completes the deferred after the first emission, which releases the second.
        // take(2).last() then reads the list built after the repeat, where the 10.6 tick must
        // still appear only once.
        val ticks = useCase.fetchShortDealDetail("2330").onEach { again.complete(Unit) }.take(2).last()!!.ticks

        assertEquals(listOf(10.6, 10.5), ticks.map { it.dealPrice })
    }

    @Test
    fun loadMoreNeedsAFirstPageAndAServerErrorEndsTheDealFlow() = runBlocking {
        val useCase = useCase()
        // One 500 response with an empty body is queued.
        enqueue("", code = 500)

        // loadMore is called before any first page has been read and fails; a requestCount of 1
        // below shows that only one of the two calls reached the server.
        assertTrue(useCase.loadMore("2330").isFailure)
        // first() would return an emitted null, so isFailure shows the 500 ends the flow with an
        // exception.
        assertTrue(runCatching { useCase.fetchShortDealDetail("2330").first() }.isFailure)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun theOrderBookScalesEachSideByItsLargestVolumeOnceTheStockHasCalculations() = runBlocking {
        val useCase = useCase()
        // Only two buy levels and one sell level are set; the unset levels come out with volume 0.
        entrust = StockEntrust(
            commKey = "2330", firstBuyPrice = 10.5, firstBuyVolume = 5, secondBuyPrice = 10.4,
            secondBuyVolume = 8, firstSellPrice = 10.6, firstSellVolume = 3
        )

        val book = useCase.subscribeEntrust("2330").first()!!

        // Each side is padded to five levels, and every row of a side shares that side's largest
        // volume as maxVolume: 8 for buys, 3 for sells.
        assertEquals(listOf(5L, 8L, 0L, 0L, 0L), book.buyList.map { it.volume })
        assertTrue(book.buyList.all { it.maxVolume == 8L && it.buyOrSell == SingleEntrust.EntrustType.BUY })
        assertEquals(10.6, book.sellList[0].price, 0.0)
        assertEquals(3L, book.sellList[0].maxVolume)
        // The totals sum each side's five volumes: 5 + 8 = 13 on the buy side and 3 on the sell
        // side.
        assertEquals(13L to 3L, book.totalFiveEntrustBuyVolume to book.totalFiveEntrustSellVolume)
        // upperInfo is the calculation entry for this stock.
        assertEquals(calculation, book.upperInfo)
        // A stock missing from the calculation map gets null, and so does 2330 once the map is
        // emptied.
        assertNull(useCase.subscribeEntrust("2317").first())
        calculations = emptyMap()
        assertNull(useCase.subscribeEntrust("2330").first())
    }
}
