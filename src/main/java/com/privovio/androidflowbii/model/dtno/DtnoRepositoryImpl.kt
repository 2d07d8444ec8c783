/*
 * Fetches DTNO datasets through marketWeb.getDtno, parses each JSON array with Gson into typed
 * lists, and keeps them in memory until the GMT+8 day changes. Every public method first calls
 * clearIfNewDay, then returns its cached value if one is present, and otherwise fetches, parses,
 * stores and returns. Network failures are passed through as failure Results with the original
 * exception. Most caches hold one list, while day and week K-line history are cached per StockKey.
 * All of this state lives in fields of one instance, so callers share it only if they share the
 * instance.
 */
package com.privovio.androidflowbii.model.dtno

import com.privovio.androidflowbii.model.dtno.data.DtnoLastDayVolumeData
import com.privovio.androidflowbii.model.dtno.data.DtnoMonitorTarget
import com.privovio.androidflowbii.model.dtno.data.DtnoStockDayKInfo
import com.privovio.androidflowbii.model.dtno.data.DtnoStockWeekKInfo
import com.privovio.androidflowbii.model.dtno.data.DtnoTwaTotalTransactionAmount
import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.domain_additionalinformation.data.Signal
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs

/**
 * The dispatcher defaults to Dispatchers.IO. Every method except getTwaTransactionPrice switches
 * to it with withContext, so the getDtno call and the Gson parsing run there.
 */
class DtnoRepositoryImpl(
    private val marketWeb: RealTimeAfterMarketWeb,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DtnoRepository {

    /**
     * Set at construction and moved to the current time whenever the caches are cleared. It is the
     * reference day that clearIfNewDay compares the current GMT+8 date against.
     */
    private val tradeCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))

    // 全標的
    private var allTargets: List<DtnoMonitorTarget> = listOf()

    // 當日沖銷標的
    private var stockDayTradingTargets: List<DtnoMonitorTarget> = listOf()

    // 注意股訊號
    private var stockAttentionSignals: List<Signal> = listOf()

    // 買賣日沖標的
    private var buyAndSellTargets: List<DtnoMonitorTarget> = listOf()

    // 先買後賣日沖標的
    private var buyFirstTargets: List<DtnoMonitorTarget> = listOf()

    // 上一個交易日的成交量
    private var lastDayVolumeMap: Map<StockKey, DtnoLastDayVolumeData> = mapOf()

    // 個股日線歷史資料
    private val dayHistoryMap: MutableMap<StockKey, List<DtnoStockDayKInfo>> = mutableMapOf()

    // 個股週線歷史資料
    private val weekHistoryMap: MutableMap<StockKey, List<DtnoStockWeekKInfo>> = mutableMapOf()

    // 全市場的成交金額資料
    private var twaTransactionAmounts: List<DtnoTwaTotalTransactionAmount> = listOf()

    /**
     * 新的一天開始時，清空快取
     */
    private fun clearIfNewDay() {
        // today is built in the same GMT+8 zone as tradeCalendar, so both DAY_OF_YEAR values are
        // counted against the same midnight.
        val today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        // For example, tradeCalendar on day 100 and today on day 101 give a delta of 1. Across a
        // year boundary, day 365 against day 1 gives -364, and abs turns that into 364.
        val doyDelta = today.get(Calendar.DAY_OF_YEAR) - tradeCalendar.get(Calendar.DAY_OF_YEAR)
        // All caches are emptied together, so lists from the previous day are never returned
        // alongside data fetched today.
        if (abs(doyDelta) >= 1) {
            stockDayTradingTargets = listOf()
            buyAndSellTargets = listOf()
            buyFirstTargets = listOf()
            allTargets = listOf()
            lastDayVolumeMap = mapOf()
            stockAttentionSignals = listOf()
            dayHistoryMap.clear()
            weekHistoryMap.clear()
            twaTransactionAmounts = listOf()
            // Moving the reference day to now makes later calls on the same day see a delta of 0,
            // so the data they fetch stays cached.
            tradeCalendar.timeInMillis = today.timeInMillis
        }
    }

    override suspend fun getAllTargetList(): Result<List<DtnoMonitorTarget>> {
        return withContext(dispatcher) {
            clearIfNewDay()

            // An empty list serves as the cache-miss marker. If the response parses to an empty
            // list, it is returned, but the next call fetches again.
            if (allTargets.isNotEmpty()) {
                return@withContext Result.success(allTargets)
            }

            val dtno = Dtno.ALL_TARGET

            // The trailing "", "" and 0L arguments are identical in every call in this class. Only
            // the dtno number and its parameter vary.
            val result =
                marketWeb.getDtno(dtno.dtnoNumber, dtno.getDtnoParam(), "", "", 0L)

            return@withContext if (result.isSuccess) {
                // runCatching turns a Gson exception into a failure Result. allTargets is assigned
                // only on success, so a failed parse leaves the cache empty and the next call
                // retries.
                runCatching {
                    gson.fromJson<List<DtnoMonitorTarget>>(
                        result.getOrThrow().toJsonArrayString(),
                        object : TypeToken<List<DtnoMonitorTarget>>() {}.type
                    )
                }.also {
                    it.onSuccess {
                        allTargets = it
                    }
                }
            } else {
                // A failed Result always carries an exception, so !! holds here. The original
                // exception is forwarded unchanged.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    override suspend fun getBuyAndSellList(): Result<List<DtnoMonitorTarget>> {
        return withContext(dispatcher) {
            clearIfNewDay()

            // This uses the same empty-means-miss cache check and the same
            // parse-then-store-on-success flow as getAllTargetList.
            if (buyAndSellTargets.isNotEmpty()) {
                return@withContext Result.success(buyAndSellTargets)
            }

            val dtno = Dtno.BUY_AND_SELL_DAY_TRADING

            val result =
                marketWeb.getDtno(dtno.dtnoNumber, dtno.getDtnoParam(), "", "", 0L)

            return@withContext if (result.isSuccess) {
                runCatching {
                    gson.fromJson<List<DtnoMonitorTarget>>(
                        result.getOrThrow().toJsonArrayString(),
                        object : TypeToken<List<DtnoMonitorTarget>>() {}.type
                    )
                }.also {
                    it.onSuccess { targets ->
                        buyAndSellTargets = targets
                    }
                }
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    override suspend fun getBuyFirstList(): Result<List<DtnoMonitorTarget>> {
        return withContext(dispatcher) {
            clearIfNewDay()

            // This has the same cache and parse flow as getBuyAndSellList, with the
            // BUY_FIRST_DAY_TRADING dataset.
            if (buyFirstTargets.isNotEmpty()) {
                return@withContext Result.success(buyFirstTargets)
            }

            val dtno = Dtno.BUY_FIRST_DAY_TRADING

            val result =
                marketWeb.getDtno(dtno.dtnoNumber, dtno.getDtnoParam(), "", "", 0L)

            return@withContext if (result.isSuccess) {
                runCatching {
                    gson.fromJson<List<DtnoMonitorTarget>>(
                        result.getOrThrow().toJsonArrayString(),
                        object : TypeToken<List<DtnoMonitorTarget>>() {}.type
                    )
                }.also {
                    it.onSuccess { targets ->
                        buyFirstTargets = targets
                    }
                }
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    override suspend fun getDayHistoryData(stockKey: StockKey): Result<List<DtnoStockDayKInfo>> {
        return withContext(dispatcher) {
            clearIfNewDay()

            // This cache is keyed per StockKey, and only a missing key triggers a fetch. Unlike
            // the list caches, a stored empty list counts as a hit.
            dayHistoryMap[stockKey]?.let {
                return@withContext Result.success(it)
            }

            val dtno = Dtno.DAY_K_INFO

            // getDtnoParam(stockKey) builds the parameter for a single stock, so each key costs
            // one request per day.
            val result = marketWeb.getDtno(
                dtno.dtnoNumber,
                dtno.getDtnoParam(stockKey),
                "",
                "",
                0L
            )

            if (result.isSuccess) {
                // This parse is outside runCatching. A Gson exception propagates out of the
                // suspend call instead of becoming a failure Result, and nothing is stored.
                val target: List<DtnoStockDayKInfo> = gson.fromJson(
                    result.getOrThrow().toJsonArrayString(),
                    object : TypeToken<List<DtnoStockDayKInfo>>() {}.type
                )

                // The result is stored before returning, so later calls for the same key on the
                // same day skip the network.
                dayHistoryMap[stockKey] = target

                return@withContext Result.success(target)
            }

            return@withContext Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun getLastDayVolume(): Result<Map<StockKey, DtnoLastDayVolumeData>> {
        return withContext(dispatcher) {
            clearIfNewDay()

            // An empty map is the miss marker, matching the list caches.
            if (lastDayVolumeMap.isNotEmpty()) {
                return@withContext Result.success(lastDayVolumeMap)
            }

            val dtno = Dtno.LAST_DAY_VOLUME

            val result =
                marketWeb.getDtno(dtno.dtnoNumber, dtno.getDtnoParam(), "", "", 0L)

            return@withContext if (result.isSuccess) {
                runCatching {
                    gson.fromJson<List<DtnoLastDayVolumeData>>(
                        result.getOrThrow().toJsonArrayString(),
                        object : TypeToken<List<DtnoLastDayVolumeData>>() {}.type
                    )
                        .map {
                            // toMap keeps the last pair for a repeated key. For example, two rows
                            // with stockKey A leave only the later row's data under A.
                            it.stockKey to it
                        }.toMap()
                }.also {
                    it.onSuccess { targets ->
                        lastDayVolumeMap = targets
                    }
                }
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    override suspend fun getStockAttentionList(): Result<Map<DtnoId, List<Signal>>> {
        return withContext(dispatcher) {
            clearIfNewDay()

            if (stockAttentionSignals.isNotEmpty()) {
                // The cached path rebuilds the same single-entry map, keyed by the dtno number as
                // a string, that a fresh fetch returns.
                return@withContext Result.success(
                    mapOf(
                        Dtno.STOCK_ATTENTION_SIGNAL.dtnoNumber.toString() to stockAttentionSignals
                    )
                )
            }

            val dtno = Dtno.STOCK_ATTENTION_SIGNAL

            val result =
                marketWeb.getDtno(dtno.dtnoNumber, dtno.getDtnoParam(), "", "", 0L)

            return@withContext if (result.isSuccess) {
                runCatching {
                    // The rows are parsed as DtnoMonitorTarget, and only stockKey is read from
                    // each. Each row becomes a Signal with the dtno id string, true, and the
                    // current time. Cached signals keep the timestamp of the day's first
                    // successful fetch.
                    gson.fromJson<List<DtnoMonitorTarget>>(
                        result.getOrThrow().toJsonArrayString(),
                        object : TypeToken<List<DtnoMonitorTarget>>() {}.type
                    ).map {
                        Signal(
                            it.stockKey,
                            Dtno.STOCK_ATTENTION_SIGNAL.dtnoNumber.toString(),
                            true,
                            System.currentTimeMillis()
                        )
                    }
                }.also {
                    // The flat signal list is cached before map wraps it, which is why the
                    // early-return path has to rebuild the map.
                    if (it.isSuccess) {
                        stockAttentionSignals = it.getOrThrow()
                    }
                }.map {
                    // The successful list is wrapped into a single-entry map. A failure from
                    // runCatching passes through map unchanged.
                    mapOf(
                        Dtno.STOCK_ATTENTION_SIGNAL.dtnoNumber.toString() to it
                    )
                }
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    override suspend fun getStockDayTradingList(): Result<List<DtnoMonitorTarget>> {
        return withContext(dispatcher) {
            clearIfNewDay()

            // This has the same cache and parse flow as getAllTargetList, with the
            // STOCK_DAY_TRADING dataset.
            if (stockDayTradingTargets.isNotEmpty()) {
                return@withContext Result.success(stockDayTradingTargets)
            }

            val dtno = Dtno.STOCK_DAY_TRADING

            val result =
                marketWeb.getDtno(dtno.dtnoNumber, dtno.getDtnoParam(), "", "", 0L)

            return@withContext if (result.isSuccess) {
                runCatching {
                    gson.fromJson<List<DtnoMonitorTarget>>(
                        result.getOrThrow().toJsonArrayString(),
                        object : TypeToken<List<DtnoMonitorTarget>>() {}.type
                    )
                }.also {
                    it.onSuccess { targets ->
                        stockDayTradingTargets = targets
                    }
                }
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    override suspend fun getTwaTransactionPrice(): Result<List<DtnoTwaTotalTransactionAmount>> {
        // There is no withContext in this method, so the cache check, the request and the parsing
        // all run in the caller's coroutine context.
        clearIfNewDay()

        if (twaTransactionAmounts.isNotEmpty()) {
            return Result.success(twaTransactionAmounts)
        }

        val dtno = Dtno.TWA_TOTAL_TRANSACTION_AMOUNT

        val result =
            marketWeb.getDtno(dtno.dtnoNumber, dtno.getDtnoParam(), "", "", 0L)

        // The network failure returns early with its exception, mirroring the else branches of the
        // other methods.
        if (!result.isSuccess) {
            return Result.failure(result.exceptionOrNull()!!)
        }

        // The parse is outside runCatching, so a Gson exception propagates to the caller and
        // twaTransactionAmounts stays unchanged.
        val target = gson.fromJson<List<DtnoTwaTotalTransactionAmount>>(
            result.getOrThrow().toJsonArrayString(),
            object : TypeToken<List<DtnoTwaTotalTransactionAmount>>() {}.type
        )

        // The list is cached only after parsing completes. An empty list is stored, but the next
        // call still treats it as a miss.
        twaTransactionAmounts = target
        return Result.success(target)
    }

    override suspend fun getWeekHistoryData(stockKey: StockKey): Result<List<DtnoStockWeekKInfo>> {
        return withContext(dispatcher) {
            clearIfNewDay()

            // This cache is keyed per StockKey, like dayHistoryMap, and an empty stored list
            // counts as a hit.
            weekHistoryMap[stockKey]?.let {
                return@withContext Result.success(it)
            }

            val dtno = Dtno.WEEK_K_INFO

            val result = marketWeb.getDtno(
                dtno.dtnoNumber,
                dtno.getDtnoParam(stockKey),
                "",
                "",
                0L
            )

            if (result.isSuccess) {
                // As in getDayHistoryData, a parse exception here escapes as a thrown exception
                // rather than a failure Result.
                val target: List<DtnoStockWeekKInfo> = gson.fromJson(
                    result.getOrThrow().toJsonArrayString(),
                    object : TypeToken<List<DtnoStockWeekKInfo>>() {}.type
                )

                // The entry is stored per key before returning. The next clearIfNewDay that sees a
                // new day empties the whole map.
                weekHistoryMap[stockKey] = target

                return@withContext Result.success(target)
            }

            return@withContext Result.failure(result.exceptionOrNull()!!)
        }

    }
}
