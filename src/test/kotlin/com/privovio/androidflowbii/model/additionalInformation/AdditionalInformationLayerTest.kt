/*
 * Drives the additional-information layer end to end. The websocket server plays the quote server:
 * each subscribe request reaches fromClient as JSON, replySubscribed answers it with a provider
 * id, and data frames are then sent as that id, a comma and the row's fields. The HTTP server
 * inherited from the base class answers fetches, and its request count shows whether a read came
 * from a cache. The tests cover subscription requests and row parsing, one shared subscription for
 * two listeners, persistent and memory caching, signal fetches, cache clearing on a liquidation
 * signal, and the one-minute chart built from ticks.
 */
package com.privovio.androidflowbii.model.additionalInformation

import com.privovio.androidflowbii.di.CANDLE_STICK_FUTURES_QUALIFIER
import com.privovio.androidflowbii.di.CANDLE_STICK_INDEX_QUALIFIER
import com.privovio.androidflowbii.di.CANDLE_STICK_STOCK_QUALIFIER
import com.privovio.androidflowbii.di.COMMODITY_QUALIFIER
import com.privovio.androidflowbii.di.LIQUIDATION_SIGNAL_QUALIFIER
import com.privovio.androidflowbii.di.PERSISTENT_QUALIFIER
import com.privovio.androidflowbii.di.SIGNAL_QUALIFIER
import com.privovio.androidflowbii.di.STOCK_CALCULATION_QUALIFIER
import com.privovio.androidflowbii.di.STOCK_ENTRUST_QUALIFIER
import com.privovio.androidflowbii.di.additionalInformationDataSourceModule
import com.privovio.androidflowbii.di.additionalInformationHelperModule
import com.privovio.androidflowbii.di.additionalInformationRepositoryModule
import com.privovio.androidflowbii.di.additionalManager
import com.privovio.androidflowbii.di.StockCalculationTargetUseCaseDefinition
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.singlestock.CustomCandleEntry
import com.privovio.androidflowbii.model.singlestock.CustomLineEntry
import com.privovio.androidflowbii.model.singlestock.realtimeChart.OneMinuteChartViewData
import com.privovio.androidflowbii.model.additionalInformation.listener.LiquidationSignalListener
import com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget.FuturesCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget.IndexCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation.StockCalculationAllRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget.StockCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust.StockEntrustRepository
import com.privovio.androidflowbii.model.additionalInformation.type.StockCalculation
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.additioninformationrevisit.di.additionalInformationRevisitServiceModule
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.model.cachevalidtime.MarketDataCacheValidTimeManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheSignalManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * The app's additional-information graph (helper, data source, manager and repository modules on
 * the backend base) against a local websocket server (AppInfoSharedPreference.websocketDomain) and
 * a local HTTP server (Setting.domainUrl).
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class AdditionalInformationLayerTest : MarketBackendTest(additionalInformationRevisitServiceModule) {

    /**
     * Only one upgrade response is queued, so all subscriptions are expected to go over a single
     * socket.
     */
    private val socketServer = MockWebServer()
    /**
     * Holds each text frame the client sends, in order; nextRequest takes from it.
     */
    private val fromClient = LinkedBlockingQueue<String>()
    /**
     * Released when the server side opens; replySubscribed waits on it before it uses
     * serverSocket.
     */
    private val socketOpened = CountDownLatch(1)
    /**
     * Assigned in onOpen. Using it before socketOpened is released hits an uninitialized lateinit.
     */
    private lateinit var serverSocket: WebSocket

    @Before
    fun startAdditionalInformation() {
        socketServer.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                serverSocket = webSocket
                socketOpened.countDown()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                fromClient.put(text)
            }
        }))
        socketServer.start()
        // Mode 0 is Context.MODE_PRIVATE.
        val preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("appInfoSharePreference", 0)
        // Loaded on top of the base class's modules. The preference single is defined here so the
        // domain written below is the one the graph reads.
        loadKoinModules(
            listOf(
                module { single { AppInfoSharedPreference(preferences, Gson()) } },
                additionalInformationHelperModule,
                additionalInformationDataSourceModule,
                additionalManager,
                additionalInformationRepositoryModule
            )
        )
        KoinJavaComponent.getKoin().get<AppInfoSharedPreference>().websocketDomain =
            socketServer.url("/quotes").toString().replace("http", "ws")
    }

    @After
    fun stopSocketServer() {
        socketServer.shutdown()
    }

    @Test
    fun subscriptionGetsParsedDataAndASecondSubscriberIsServedWithoutASecondRequest() {
        val first = RecordingListener()
        val second = RecordingListener()
        // Subscriptions go through the repository that Koin holds under
        // STOCK_CALCULATION_QUALIFIER.
        val subscribe = SubscribeUseCase(repository(STOCK_CALCULATION_QUALIFIER))

        subscribe(first, StockCalculation::class, ProviderType.I_REALTIME_PROVIDER, listOf("CommKey"), "2330")
        val request = nextRequest()
        // takeRequest returns the socket's upgrade request, which carries the Authorization
        // header.
        assertEquals("Bearer token", socketServer.takeRequest().getHeader("Authorization"))
        assertEquals("Subscribe", request["Action"].asString)
        assertEquals("StockCalculation", request["DataType"].asString)
        assertEquals("IRealtimeProvider", request["ProviderType"].asString)
        // All 19 StockCalculation columns are requested, the same count as the fields in
        // stockCalculationRow.
        assertEquals(19, request["ColumnNames"].asJsonArray.size())
        // Provider id 7 links later frames that start with "7," to this subscription.
        replySubscribed(request, providerId = 7)
        assertEquals("subscribed", first.next())

        // Serial 1 and close "593.5" arrive parsed, with the key "2330" from the row.
        serverSocket.send("7," + stockCalculationRow(serial = 1, close = "593.5"))
        val information = first.next() as StockCalculation
        assertEquals("2330", information.commKey)
        assertEquals(593.5, information.close!!, 0.0)
        assertEquals(1L, information.serialNumber)

        // A second listener for the same type and key is told it is subscribed without a new
        // request. The 500 ms poll that returns null proves no request went out, and serial 2 then
        // reaches both listeners.
        subscribe(second, StockCalculation::class, ProviderType.I_REALTIME_PROVIDER, listOf("CommKey"), "2330")
        assertEquals("subscribed", second.next())
        assertNull(fromClient.poll(500, TimeUnit.MILLISECONDS))
        serverSocket.send("7," + stockCalculationRow(serial = 2, close = "594.0"))
        assertEquals(594.0, (first.next() as StockCalculation).close!!, 0.0)
        assertEquals(594.0, (second.next() as StockCalculation).close!!, 0.0)
    }

    @Test
    fun roomCacheIsServedUntilItsValidTimePassesThenFetchedAgain() = runBlocking {
        val persistent = KoinJavaComponent.getKoin()
            .get<AdditionalInformationDataSource>(AdditionalInformationDataSource::class, PERSISTENT_QUALIFIER, null)
        // Long enough for two reads on a loaded machine; the test then waits until it has passed.
        val validUntil = CacheStrategy.Exactly(System.currentTimeMillis() + 5_000)
        // Reads one key, ["2317"], with the same validUntil each time and returns the close
        // values.
        fun target() = runBlocking {
            persistent.getTarget(StockCalculation::class, listOf("CommKey"), "[\"2317\"]", emptyList(), validUntil)
                .getOrThrow().map { (it as StockCalculation).close }
        }
        // Two responses are queued. The second is used only once the first expires.
        enqueue("[[${quoted(stockCalculationRow(serial = 1, close = "100.0", commKey = "2317"))}]]")
        enqueue("[[${quoted(stockCalculationRow(serial = 2, close = "101.0", commKey = "2317"))}]]")

        assertEquals(listOf(100.0), target())
        assertEquals("/AdditionInformationRevisit/api/Target/GetTarget", takeRequest().path)
        // Still 100.0 with a request count of 1, so the second read came from storage.
        assertEquals(listOf(100.0), target())
        assertEquals(1, server.requestCount)

        // Sleeps until 100 ms past validUntil. maxOf(0, ...) keeps the argument from going
        // negative, which Thread.sleep rejects.
        Thread.sleep(maxOf(0, validUntil.timeInMillis - System.currentTimeMillis() + 100))
        assertEquals(listOf(101.0), target())
        // The expired entry forces a second fetch, which returns 101.0.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun signalsAreFetchedFromTheServerWhenNoneAreCached() = runBlocking {
        val persistent = KoinJavaComponent.getKoin()
            .get<AdditionalInformationDataSource>(AdditionalInformationDataSource::class, PERSISTENT_QUALIFIER, null)
        // One row answers both signal ids. The expected map shows the fields as stock key, time,
        // and then one flag per requested id, in the order of the list.
        enqueue("""[["2330","1700000000000","true","false"]]""")

        val signals = persistent.getSignal(listOf("5542005", "3072389"), CacheStrategy.Plus(1, TimeUnit.MINUTES)).getOrThrow()

        assertEquals(
            mapOf(
                "5542005" to listOf(Signal("2330", "5542005", true, 1_700_000_000_000)),
                "3072389" to listOf(Signal("2330", "3072389", false, 1_700_000_000_000))
            ),
            signals
        )
        // encodedPath leaves out any query string, so only the endpoint is compared.
        assertEquals("/AdditionInformationRevisit/api/All/GetSignal", takeRequest().requestUrl!!.encodedPath)
    }

    @Test
    fun pushedSignalsOfANewStockKeepTheCachedListSortedAndReplaceEachOther() = runBlocking {
        val cache = MemoryCacheSignalManagerImpl()
        val strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
        // Seeds the cache with one signal for "2330" at time 1000.
        cache.insertSignal(strategy, mapOf("5542005" to listOf(Signal("2330", "5542005", true, 1_000))))

        // Two pushes for "1101" on the same id: the one at 3000 (true) replaces the one at 2000
        // (false). The list stays newest first, so 3000 comes before 1000.
        cache.onInformation(Signal("1101", "5542005", false, 2_000))
        cache.onInformation(Signal("1101", "5542005", true, 3_000))

        assertEquals(
            mapOf("5542005" to listOf(Signal("1101", "5542005", true, 3_000), Signal("2330", "5542005", true, 1_000))),
            cache.queryCacheSignal(listOf("5542005"), strategy).getOrThrow()
        )
    }

    @Test
    fun tseLiquidationSignalClearsTheCommodityCaches() = runBlocking {
        val getAll = GetAllUseCase(repository(COMMODITY_QUALIFIER))
        val oneDay = CacheStrategy.OneDay(520, TimeUnit.MINUTES)
        fun commodityNames() = runBlocking {
            getAll(StockCommodity::class, emptyList(), oneDay).getOrThrow().map { (it as StockCommodity).commName }
        }
        // Two commodity responses are queued; the second is reached only after the caches are
        // cleared.
        enqueue("""[["593.0","TSMC","2330","652.0","534.0","0"]]""")
        enqueue("""[["600.0","TSMC new","2330","660.0","540.0","0"]]""")
        assertEquals(listOf("TSMC"), commodityNames())
        // The second read comes from the cache: the name is unchanged and the request count is 1.
        assertEquals(listOf("TSMC"), commodityNames())
        assertEquals(1, server.requestCount)

        val cleaned = CountDownLatch(1)
        // The callback releases cleaned when the listener clears the caches.
        val signal = LiquidationSignalListener({ cleaned.countDown() })
        signal.subscribe(SubscribeUseCase(repository(LIQUIDATION_SIGNAL_QUALIFIER)))
        val request = nextRequest()
        // The liquidation subscription goes over the same socket, with its own provider id of 3.
        assertEquals("ILiquidationSignal", request["DataType"].asString)
        replySubscribed(request, providerId = 3)
        // The row 3,2 after provider id 3 leaves the caches alone. The next two checks confirm
        // that: no callback within 500 ms, and the cached name is still served.
        serverSocket.send("3,3,2")
        assertTrue(!cleaned.await(500, TimeUnit.MILLISECONDS))
        assertEquals(listOf("TSMC"), commodityNames())

        // The row 2,2 clears the caches. The next read fetches again and gets the second response,
        // which makes two requests.
        serverSocket.send("3,2,2")
        assertTrue(cleaned.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("TSMC new"), commodityNames())
        assertEquals(2, server.requestCount)
    }

    @Test
    fun realTimeTicksOfTheSubscribedStockBuildTheOneMinuteChart() = runBlocking {
        (server.dispatcher as QueueDispatcher).setFailFast(MockResponse().setResponseCode(404))
        loadKoinModules(module { single<StockCalculationTargetUseCase> { StockCalculationTargetUseCaseDefinition(this, it) } })
        val useCase = KoinJavaComponent.getKoin().get<StockCalculationTargetUseCase>(StockCalculationTargetUseCase::class)
        val charts = LinkedBlockingQueue<OneMinuteChartViewData>()
        // Charts are collected on a background dispatcher into a queue so chartAfter can wait on
        // them.
        val collecting = launch(Dispatchers.Default) { useCase.getMinuteCandleStickFlow().collect { charts.put(it) } }
        useCase.subscribe("2330")
        // Frames of other data types are skipped and left unanswered until the StockCalculation
        // request appears.
        val request = generateSequence { nextRequest() }.first { it["DataType"].asString == "StockCalculation" }
        replySubscribed(request, providerId = 7)
        // timestamp, serial, close, volume, minute index, total amount, total volume
        fun chartAfter(time: Long, serial: Long, close: String, volume: Long, index: Int, amount: Long, total: Long): OneMinuteChartViewData {
            serverSocket.send(
                "7,$time,$serial,1,0,$close,$volume,0,0.1,$close,$close,$close,$close,2330,1,0.5,$index,$amount,$total,$close"
            )
            // Earlier chart states may still be queued. Polling continues until the last price
            // entry carries this tick's time, and fails after 5 s without one.
            while (true) {
                val chart = charts.poll(5, TimeUnit.SECONDS) ?: error("no chart for tick $serial")
                if (chart.priceLineEntries.lastOrNull()?.timeMillis == time) return chart
            }
        }

        // Minute 0 gets ticks at 1000 (close 100.0, volume 5) and 2000 (close 102.0, volume 3).
        chartAfter(1_000, 1, "100.0", 5, 0, 500_000, 5)
        chartAfter(2_000, 2, "102.0", 3, 0, 806_000, 8)
        // A tick with an empty close and volume 0 still moves minute 0's time to 2500 and leaves
        // its prices at 102.
        chartAfter(2_500, 3, "", 0, 0, 806_000, 8)
        // Minute index 1 starts a new entry at 3000 with close 101.0 and volume 2.
        val chart = chartAfter(3_000, 4, "101.0", 2, 1, 1_008_000, 10)
        // Stops the collector started on Dispatchers.Default.
        collecting.cancel()

        // Each minute has one entry, stamped with the time of its last tick: 2500 for minute 0 and
        // 3000 for minute 1.
        assertEquals(
            listOf(CustomLineEntry(0f, 2_500, 102f, 100f, 102f), CustomLineEntry(1f, 3_000, 101f, 101f, 101f)),
            chart.priceLineEntries
        )
        assertEquals(
            listOf(CustomCandleEntry(0f, 2_500, 100f, 102f, 100f, 102f, 1), CustomCandleEntry(1f, 3_000, 101f, 101f, 101f, 101f, 1)),
            chart.kLineEntries
        )
        // Each average is total amount / total volume / 1000: 806000 / 8 / 1000 = 100.75 and
        // 1008000 / 10 / 1000 = 100.8.
        assertEquals(listOf(0f to 100.75f, 1f to 100.8f), chart.averageEntries.map { it.x to it.y })
        // Each minute's volume is the sum of its ticks: 5 + 3 + 0 = 8 for minute 0 and 2 for
        // minute 1.
        assertEquals(listOf(0f to 8f, 1f to 2f), chart.volumeEntries.map { it.x to it.y })
        // The largest one-minute volume (8) marks its candle's high and low on every later minute.
        assertEquals(listOf(102f, 102f), chart.largeVolumeHighEntries.map { it.y })
        assertEquals(listOf(100f, 100f), chart.largeVolumeLowEntries.map { it.y })
    }

    @Test
    fun everyDefinitionOfTheLayerResolves() {
        val koin = KoinJavaComponent.getKoin()
        // Each qualifier must resolve a repository; a missing definition throws and fails the
        // test.
        listOf(
            COMMODITY_QUALIFIER, STOCK_CALCULATION_QUALIFIER, LIQUIDATION_SIGNAL_QUALIFIER, SIGNAL_QUALIFIER,
            CANDLE_STICK_STOCK_QUALIFIER, CANDLE_STICK_INDEX_QUALIFIER, CANDLE_STICK_FUTURES_QUALIFIER,
            STOCK_ENTRUST_QUALIFIER
        ).forEach { repository(it) }
        // Resolved with no qualifier and no parameters.
        listOf(
            StockCalculationAllRepository::class, StockCalculationTargetRepository::class,
            IndexCalculationTargetRepository::class, FuturesCalculationTargetRepository::class,
            SignalRepository::class, StockEntrustRepository::class, MarketDataCacheValidTimeManager::class
        ).forEach {
            @Suppress("UNCHECKED_CAST")
            koin.get<Any>(it as KClass<Any>, null, null)
        }
    }

    private fun repository(qualifier: org.koin.core.qualifier.Qualifier): AdditionalInformationRepository =
        KoinJavaComponent.getKoin().get(AdditionalInformationRepository::class, qualifier, null)

    /**
     * Waits up to 5 s for the next client frame and parses it as a JSON object.
     */
    private fun nextRequest(): JsonObject {
        val text = fromClient.poll(5, TimeUnit.SECONDS) ?: error("no subscribe request")
        return JsonParser.parseString(text).asJsonObject
    }

    /**
     * Answers a subscribe request as the quote server does: its fields back with the provider id.
     */
    private fun replySubscribed(request: JsonObject, providerId: Long) {
        // Makes sure serverSocket is assigned before a reply is sent.
        assertTrue(socketOpened.await(5, TimeUnit.SECONDS))
        // deepCopy keeps the caller's request as it was. For example,
        // {"Action":"Subscribe","DataType":"StockCalculation",...} becomes
        // {"DataType":"StockCalculation",...,"IsSuccess":true,"ProviderId":7}, which is sent after
        // the "SubscribeChooseColumnsResult," prefix.
        val reply = request.deepCopy().apply {
            remove("Action")
            addProperty("IsSuccess", true)
            addProperty("ProviderId", providerId)
        }
        serverSocket.send("SubscribeChooseColumnsResult,$reply")
    }

    /** One StockCalculation row in the column order of its generated parser. */
    private fun stockCalculationRow(serial: Long, close: String, commKey: String = "2330") = listOf(
        "1700000000000", "$serial", "1", "10", close, "5", "20", "0.1", "593.0", "594.0",
        "590.0", "595.0", commKey, "1.5", "0.25", "12", "1000000", "30", "591.0"
    ).joinToString(",")

    /**
     * Wraps each field in double quotes, so 1,2 becomes "1","2", the form the queued HTTP arrays
     * use.
     */
    private fun quoted(row: String) = row.split(",").joinToString(",") { "\"$it\"" }

    /**
     * Turns listener callbacks into a queue so each test can wait for events in order; next fails
     * after 5 s without one.
     */
    private class RecordingListener : AdditionalInformationWebSocketListener {
        private val events = LinkedBlockingQueue<Any>()

        fun next(): Any = events.poll(5, TimeUnit.SECONDS) ?: error("no event")

        /**
         * Subscription states are stored as the strings the tests compare against.
         */
        override fun onSubscribed() = events.put("subscribed")

        override fun onSubscribeFailed() = events.put("subscribe failed")

        override fun onInformation(information: AdditionalInformation) = events.put(information)

        override fun onError(throwable: Throwable) = events.put(throwable)
    }
}
