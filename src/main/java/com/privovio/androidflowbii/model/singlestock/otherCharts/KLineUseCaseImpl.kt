/*
 * Builds chart-ready daily and weekly candlestick data for one stock by combining a historical
 * price flow with a per-date info flow that supplies volume and rate, and, on the daily path, a
 * live calculation flow keyed by stock. Prices are sorted by date. Rows missing any of open, high,
 * low or close are dropped. Each kept row becomes a candle at its sorted position, and it gets a
 * volume bar only when the info for its date has a quantity. The daily path may append one
 * provisional candle and bar from the calculation data. Moving averages are then computed over the
 * final candle list. Minute history is fetched separately and passed through unchanged.
 */
package com.privovio.androidflowbii.model.singlestock.otherCharts

import com.privovio.androidflowbii.extension.toTimeMillis
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import com.privovio.androidflowbii.model.singlestock.ChartInfoType
import com.privovio.androidflowbii.model.singlestock.CustomBarEntry
import com.privovio.androidflowbii.model.singlestock.CustomCandleEntry
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import com.privovio.backend2.tickdata.service.api.getkchartdata.KDataItem
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * K線資料取得的 Use Case 實作類別，負責將資料來源與資料轉換邏輯進行整合，
 * 並提供日線、週線 K 線圖資料的生成方法。
 *
 * @param kLineRepository K 線資料來源的資料存取介面。
 * @param dtnoUseCase 取得每日/每週額外數據（如成交量、漲跌幅）的 UseCase。
 * @param stockCalculationTargetUseCase 取得即時試算資料的 UseCase。
 */
class KLineUseCaseImpl(
    private val kLineRepository: KLineRepository,
    private val dtnoUseCase: DtnoUseCase,
    private val stockCalculationTargetUseCase: StockCalculationTargetUseCase
) : KLineUseCase {

    /**
     * 取得日線或週線 K 線圖資料。
     *
     * @param stockKey 股票代號。
     * @param type 子頁面類型，用於判斷是日線還是週線模式。
     * @return [Flow] 包含整理過後的 [KLineChartViewData]。
     */
    override suspend fun getDayWeekKChartFlow(
        stockKey: String,
        type: SingleStockSubPageType
    ): Flow<KLineChartViewData> {
        // Only DAY_K takes the daily path. Every other subpage type falls through to the weekly
        // path, and both use the type's totalDataCount as the requested number of rows.
        return when (type) {
            SingleStockSubPageType.DAY_K -> getDayK(stockKey, type.totalDataCount)
            else -> getWeekK(stockKey, type.totalDataCount)
        }
    }

    /**
     * 取得歷史分鐘線 K 線資料。
     *
     * @param stockKey 股票代號。
     * @param interval 時間區間。
     * @param count 回傳的 K 線根數。
     * @param time 查詢時間。
     * @return [Flow] 包含發送過來的原始 [KDataItem] 列表。
     */
    override suspend fun getMinuteKHistoryData(
        stockKey: String,
        interval: Int,
        count: Int,
        time: Long
    ): Flow<List<KDataItem>> {
        // The repository call runs each time the returned flow is collected, not when this method
        // is called. getOrThrow rethrows a failed result into the collector.
        return flow {
            emit(kLineRepository.getMinuteKHistoryData(stockKey, interval, count, time).getOrThrow())
        }
    }

    /**
     * 內部輔助方法：取得日線 K 線圖資料，並與試算 (StockCalculationTarget) 資料結合進行動態更新。
     */
    private suspend fun getDayK(stockKey: String, totalDataCount: Int): Flow<KLineChartViewData> {
        // None of these flows is collected until the combined flow is. combine waits for one value
        // from each of the three, then re-emits whenever any of them changes, so each live
        // calculation update rebuilds the whole view data.
        val priceFlow = kLineRepository.getDayWeekKHistoryPrice(stockKey, TIME_RANGE_DAY, totalDataCount)
        val dayInfoFlow = dtnoUseCase.getDayHistoryDataFlow(stockKey)
        val stockCalculationTargetFlow = stockCalculationTargetUseCase.getStockCalculationFlow()

        return combine(priceFlow, dayInfoFlow, stockCalculationTargetFlow) { prices, infos, stockMap ->
            val infoMap = infos.map { it.date to it }.toMap()
            // A new list is made for each emission and filled as a side effect of the mapping
            // below, so bars exist only for candles that were kept.
            val barEntryList = mutableListOf<CustomBarEntry>()
            // The index counts every sorted row, including dropped ones, so a dropped row leaves a
            // gap on the x axis. For example, if the row at index 1 lacks a close, the candles sit
            // at x 0 and 2.
            val mainList = prices.sortedBy { it.date }.mapIndexedNotNull { index, price ->
                val highPrice = price.highPrice?.toFloat()
                val lowPrice = price.lowPrice?.toFloat()
                val openPrice = price.openPrice?.toFloat()
                val closePrice = price.closePrice?.toFloat()
                val date = price.date.toTimeMillis()
                if (highPrice != null && lowPrice != null && openPrice != null && closePrice != null) {
                    val dateInfo = infoMap[price.date]
                    val dtnoTarget = dateInfo?.dealQuantity
                    // A candle with no matching quantity gets no bar, so the volume list can be
                    // shorter than the candle list. Each bar shares its candle's x, and its rate
                    // becomes NaN when stockRate is null.
                    if (dtnoTarget != null) {
                        barEntryList.add(
                            CustomBarEntry(
                                entryX = index.toFloat(),
                                entryY = (dtnoTarget.toLong()).toFloat(),
                                timeMillis = date,
                                rate = dateInfo?.stockRate ?: Double.NaN  // ✅ 塞入 stockRate
                            )
                        )
                    }
                    CustomCandleEntry(
                        index = index.toFloat(),
                        timeMillis = date,
                        openPrice = openPrice,
                        highestPrice = highPrice,
                        lowestPrice = lowPrice,
                        closingPrice = closePrice,
                        timeTick = totalDataCount
                    )
                } else {
                    null
                }
            }

            // 即時試算機制：若真實資料為空或尚未包含試算資料的日期，在此補上一根試算的 K 棒
            val calculationData = stockMap[stockKey]
            // There are three cases: no calculation data for this stock, calculation data for the
            // same day as the last real candle, or calculation data for a new day or an empty
            // history.
            val newMainList = when {
                calculationData == null -> {
                    mainList
                }
                // Only month and day are compared, both rendered in GMT+8. The calculation time
                // 03/15 against a last candle on 03/15 keeps the list unchanged, and the same
                // MM/dd in different years also counts as a match.
                mainList.isNotEmpty() && dateFormat.format(calculationData.timeMillis) == dateFormat.format(
                    mainList.last().timeMillis
                ) -> {
                    mainList
                }
                else -> {
                    // The provisional candle goes one step past the last real x, so a last index
                    // of 119 gives 120. With no real candles it starts at 0.
                    val lastIndex = mainList.lastOrNull()?.index?.plus(1) ?: 0f
                    // 使用試算端回傳的當前成交量與開高低收
                    barEntryList.add(
                        CustomBarEntry(
                            entryX = lastIndex,
                            entryY = (calculationData.totalVolume).toFloat(),
                            timeMillis = calculationData.timeMillis,
                            rate = calculationData.priceChangeRate
                        )
                    )
                    // plus returns a new list and leaves mainList unchanged.
                    mainList.plus(
                        CustomCandleEntry(
                            index = lastIndex,
                            timeMillis = calculationData.timeMillis,
                            openPrice = calculationData.open.toFloat(),
                            highestPrice = calculationData.high.toFloat(),
                            lowestPrice = calculationData.low.toFloat(),
                            closingPrice = calculationData.close.toFloat(),
                            timeTick = totalDataCount
                        )
                    )
                }
            }
            // The averages include the provisional candle when one was appended, so they shift
            // with every live update.
            KLineChartViewData(
                kLineEntries = newMainList,
                ma10Entries = calculateMovingAverage(newMainList, ChartInfoType.MA_10_COUNT),
                ma20Entries = calculateMovingAverage(newMainList, ChartInfoType.MA_20_COUNT),
                ma30Entries = calculateMovingAverage(newMainList, ChartInfoType.MA_30_COUNT),
                ma40Entries = calculateMovingAverage(newMainList, ChartInfoType.MA_40_COUNT),
                volumeEntries = barEntryList
            )
        }.flowOn(Dispatchers.Default)
    }

    /**
     * 內部輔助方法：取得週線 K 線圖資料。
     */
    private suspend fun getWeekK(stockKey: String, totalDataCount: Int): Flow<KLineChartViewData> {
        // The weekly path has no calculation flow, so it re-emits only when the price flow or the
        // weekly info flow emits.
        val priceFlow =
            kLineRepository.getDayWeekKHistoryPrice(stockKey, TIME_RANGE_WEEK, totalDataCount)
        val weekInfoFlow = dtnoUseCase.getWeekHistoryDataFlow(stockKey)

        return combine(priceFlow, weekInfoFlow) { prices, infos ->
            val dateInfoMap = infos.map { it.date to it }.toMap()
            val barEntryList = mutableListOf<CustomBarEntry>()
            // The same rules apply as on the daily path: sorted by date, incomplete rows dropped,
            // and the x index counts the dropped rows.
            val newMainList = prices.sortedBy { it.date }.mapIndexedNotNull { index, price ->
                val highPrice = price.highPrice?.toFloat()
                val lowPrice = price.lowPrice?.toFloat()
                val openPrice = price.openPrice?.toFloat()
                val closePrice = price.closePrice?.toFloat()
                val date = price.date.toTimeMillis()
                if (highPrice != null && lowPrice != null && openPrice != null && closePrice != null) {
                    val dateInfo = dateInfoMap[price.date]
                    val dtnoTarget = dateInfo?.dealQuantity
                    // The bar uses the candle's x, and its rate is NaN when stockRate is null.
                    if (dtnoTarget != null) {
                        barEntryList.add(
                            CustomBarEntry(
                                entryX = index.toFloat(),
                                entryY = (dtnoTarget.toLong()).toFloat(),
                                timeMillis = date,
                                rate = dateInfo?.stockRate ?: Double.NaN  // ✅ 塞入 stockRate
                            )
                        )
                    }
                    CustomCandleEntry(
                        index = index.toFloat(),
                        timeMillis = date,
                        openPrice = openPrice,
                        highestPrice = highPrice,
                        lowestPrice = lowPrice,
                        closingPrice = closePrice,
                        timeTick = totalDataCount
                    )
                } else {
                    null
                }
            }

            // Unlike the daily path, the volume list is copied with toList before it is handed
            // out.
            KLineChartViewData(
                kLineEntries = newMainList,
                ma10Entries = calculateMovingAverage(newMainList, ChartInfoType.MA_10_COUNT),
                ma20Entries = calculateMovingAverage(newMainList, ChartInfoType.MA_20_COUNT),
                ma30Entries = calculateMovingAverage(newMainList, ChartInfoType.MA_30_COUNT),
                ma40Entries = calculateMovingAverage(newMainList, ChartInfoType.MA_40_COUNT),
                volumeEntries = barEntryList.toList()
            )
        }.flowOn(Dispatchers.Default)
    }

    /**
     * 內部輔助方法：計算指定週期的移動平均線 (Moving Average)。
     *
     * @param list K 棒資料列表。
     * @param period 移動平均週期 (例如：10, 20, 30, 40)。
     * @return 回傳計算完畢的 [Entry] 列表。若資料不足以計算，則回傳空串列。
     */
    private fun calculateMovingAverage(
        list: List<CustomCandleEntry>,
        period: Int
    ): List<Entry> {
        // 如果總數據量都不夠計算移動平均，直接返回空
        if (list.size < period) return emptyList()

        // The first average needs a full window, so with period 3 and 5 candles, i runs from 2 to
        // 4 and yields 3 entries. Each entry averages the closes from index i minus 2 through i.
        val result = mutableListOf<Entry>()

        // 滑動視窗邏輯
        // i 從 (period - 1) 開始是因為前面幾筆資料湊不滿 period 無法算 MA
        for (i in (period - 1 until list.size)) {
            // The window list is rebuilt for every i, so the work grows with list size times
            // period.
            val closingPrices = mutableListOf<Float>()
            // 取前面包含當前索引在內的 period 筆資料
            for (j in (i - (period - 1))..i) {
                // j always stays between 0 and i, so getOrNull never skips an element here.
                list.getOrNull(j)?.let {
                    closingPrices.add(it.closingPrice)
                }
            }
            // 計算平均並根據該 K 棒自身的索引(index)對應在圖表座標上
            result.add(Entry(list[i].index, closingPrices.average().toFloat()))
        }
        // Each entry's x is the candle's own index, not i, so gaps left by dropped rows carry over
        // into the average lines.
        return result
    }

    /**
     * 懶加載初始化的日期格式化對象，供試算資料比對日期是否相符時使用。
     */
    private val dateFormat by lazy {
        // The fixed GMT+8 zone makes the day comparison independent of the device time zone. The
        // formatter is created on the first daily comparison and then reused.
        SimpleDateFormat("MM/dd", Locale.TAIWAN).apply {
            // 統一設定台北時區 (GMT+8)
            timeZone = TimeZone.getTimeZone("GMT+8")
        }
    }

    /**
     * These values are passed to the repository to select the daily or weekly history.
     */
    companion object {
        /** 時間區間類型：日 */
        const val TIME_RANGE_DAY = 1

        /** 時間區間類型：週 */
        const val TIME_RANGE_WEEK = 2
    }
}
