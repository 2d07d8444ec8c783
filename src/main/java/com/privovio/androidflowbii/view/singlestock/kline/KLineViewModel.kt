/*
 * Builds the K-line chart data for one stock and publishes it, with a summary of the highlighted
 * candle, through two LiveData values. changeStock cancels the shared job and then starts either
 * the minute-chart path or the day/week path. Each path combines its chart data with the
 * highlight-x flow, so new data or a new highlight x re-runs updateHighLightInfo. The minute path
 * merges history records with live candles and builds the entries and moving averages on
 * Dispatchers.Default. The LiveData writes happen in the collector, which runs in viewModelScope.
 */
package com.privovio.androidflowbii.view.singlestock.kline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.singlestock.ChartInfoType
import com.privovio.androidflowbii.model.singlestock.CustomBarEntry
import com.privovio.androidflowbii.model.singlestock.CustomCandleEntry
import com.privovio.androidflowbii.model.singlestock.HighLightEntryXSharedFlow
import com.privovio.androidflowbii.model.singlestock.otherCharts.HighLightInfo
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineChartViewData
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineUseCase
import com.privovio.androidflowbii.model.singlestock.otherCharts.MinutesStock
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import com.github.mikephil.charting.data.Entry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * 時 / 日 / 周 K 線
 */
class KLineViewModel(
    private val highLightEntryXFlow: HighLightEntryXSharedFlow,
    private val stockCalculationTargetUseCase: StockCalculationTargetUseCase,
    private val kLineUseCase: KLineUseCase,
) : ViewModel() {

    // 各子頁共用同一個 job
    private var job: Job? = null

    /**
     * Stops whichever chart collection is running, so only one subpage's flow writes to the
     * LiveData values.
     */
    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    /**
     * K線圖 上方數據
     */
    private val _highLightInfo = MutableLiveData<HighLightInfo>()
    val highLightInfo: LiveData<HighLightInfo> get() = _highLightInfo

    /**
     * K 線圖資訊
     */
    private val _chartData: MutableLiveData<KLineChartViewData> = MutableLiveData()
    val chartData: LiveData<KLineChartViewData> get() = _chartData


    /**
     * 根據highLightXFlow.x 去找到相應 entry，x 為 NaN 時取最後一筆
     *
     * @param entries 圖表所有數據
     * @param indexX 找Y用的
     */
    private fun findEntryYAtX(
        entries: List<Entry>,
        indexX: Float,
    ): Float {
        // NaN means no highlight has been chosen, so the last entry is used. The result is NaN
        // when the list is empty or no entry has exactly that x. For example, MA10 entries start
        // at x = 9, so a highlight at x = 3 gives NaN.
        return if (indexX.isNaN()) {
            entries.lastOrNull()?.y ?: Float.NaN
        } else {
            entries.find { it.x == indexX }?.y ?: Float.NaN
        }
    }

    /**
     * 計算收盤價的移動平均線
     *
     * @param list 圖表所有數據
     * @param days 平均的筆數
     */
    private fun computeMovingAverage(
        list: List<MinutesStock>,
        days: Int,
    ): List<Entry> {
        // Too few records for one window gives no entries, so later lookups on this line return
        // NaN.
        if (list.size < days) {
            return emptyList()
        }

        val averageList = mutableListOf<Entry>()

        // Each window ends at index, so the first entry has x = days - 1. With 12 records and days
        // = 10, entries are produced at x = 9, 10 and 11.
        for (index in (days - 1)..list.lastIndex) {

            // Keeps the records at positions index - days + 1 through index by scanning the whole
            // list for every window.
            val miniLists = list.mapIndexedNotNull { i, _ ->
                if (i in (index - (days - 1))..index) {
                    list.getOrNull(i)
                } else {
                    null
                }
            }

            // Null closes are dropped, so the mean covers only non-null closes. A window with no
            // closes averages to NaN.
            val average = miniLists.mapNotNull {
                it.close
            }.average()

            // x is the record index, the same x the candles get in toChartViewData, so highlight
            // lookups by x line up across series.
            averageList.add(
                Entry(
                    index.toFloat(),
                    average.toFloat()
                )
            )
        }

        return averageList
    }

    /**
     * 將model chartData 數據進去，設置給viewModel相應值，圖上的數據也會連動
     *
     * @param chartData 圖表數據
     */
    private fun updateHighLightInfo(
        chartData: KLineChartViewData,
        highLightXFlowX: Float,
    ) {

        // Empty candles leave both LiveData values unchanged, so the previous chart stays shown.
        // The minute path's empty placeholder ends here.
        if (chartData.kLineEntries.isEmpty()) {
            return
        }

        // The chart is published before the highlight info that describes it.
        _chartData.value = chartData

        // Uses an exact x match, else the last candle. A NaN x never matches, so it selects the
        // last candle.
        val highLightEntry = chartData.kLineEntries.find { entry ->
            entry.x == highLightXFlowX
        } ?: chartData.kLineEntries.lastOrNull() ?: return

        // Volume falls back on its own to the last bar, or to NaN when there are no bars.
        val volume = chartData.volumeEntries.find { it.x == highLightXFlowX }?.y
            ?: chartData.volumeEntries.lastOrNull()?.y ?: Float.NaN

        val ma10Y = findEntryYAtX(chartData.ma10Entries, highLightXFlowX)
        val ma20Y = findEntryYAtX(chartData.ma20Entries, highLightXFlowX)
        val ma30Y = findEntryYAtX(chartData.ma30Entries, highLightXFlowX)
        val ma40Y = findEntryYAtX(chartData.ma40Entries, highLightXFlowX)

        _highLightInfo.value = HighLightInfo(
            open = highLightEntry.open,
            high = highLightEntry.high,
            low = highLightEntry.low,
            close = highLightEntry.close,
            volume = volume,
            ma10 = ma10Y,
            ma20 = ma20Y,
            ma30 = ma30Y,
            ma40 = ma40Y,
        )

    }

    /**
     * Both fetch paths combine on this flow, so emitting a new x recomputes the highlight info
     * without fetching again.
     */
    fun changeHighLightX(
        xIndex: Float,
    ) {
        viewModelScope.launch {
            highLightEntryXFlow.refreshEntryX(xIndex)
        }
    }

    /**
     * 將分時資料轉成view圖表資料
     *
     * @param minutesDataList 圖表所有數據
     */
    private fun toChartViewData(
        minutesDataList: List<MinutesStock>,
    ): KLineChartViewData {

        val candleEntries = mutableListOf<CustomCandleEntry>()
        val volumeEntries = mutableListOf<CustomBarEntry>()

        // x is the list position. A null close is drawn as 0f on the candle.
        minutesDataList.forEachIndexed { index, it ->
            candleEntries.add(
                CustomCandleEntry(
                    index.toFloat(),
                    it.dealTimeMilli,
                    it.open.toFloat(),
                    it.high.toFloat(),
                    it.low.toFloat(),
                    it.close?.toFloat() ?: 0f,
                    it.timeTick
                )
            )

            // Previous record's close. The first record has none, so its change is NaN.
            val perData = minutesDataList.getOrNull(index - 1)?.close ?: Double.NaN

            // Percent change from the previous close: 100 then 105 gives 5.0.
            val chg = it.close?.let {
                ((it - perData) / perData) * 100
            } ?: Double.NaN

            volumeEntries.add(
                CustomBarEntry(
                    index.toFloat(),
                    it.tickVolume.toFloat(),
                    it.dealTimeMilli,
                    chg
                )
            )
        }

        // 每次都重新計算均線
        val ma10 = computeMovingAverage(minutesDataList, ChartInfoType.MA_10_COUNT)
        // Every build recomputes all four averages from the full merged list.
        val ma20 = computeMovingAverage(minutesDataList, ChartInfoType.MA_20_COUNT)
        val ma30 = computeMovingAverage(minutesDataList, ChartInfoType.MA_30_COUNT)
        val ma40 = computeMovingAverage(minutesDataList, ChartInfoType.MA_40_COUNT)

        return KLineChartViewData(
            kLineEntries = candleEntries,
            ma10Entries = ma10,
            ma20Entries = ma20,
            ma30Entries = ma30,
            ma40Entries = ma40,
            volumeEntries = volumeEntries
        )
    }

    /**
     * 日/周 K線圖
     *
     * @param stockKey K線查詢用
     * @param subPageType K線種類
     */
    internal suspend fun fetchDayWeekChart(
        stockKey: String,
        subPageType: SingleStockSubPageType,
    ) {
        // combine emits when either the day/week data or the highlight x changes, using the latest
        // of each.
        kLineUseCase.getDayWeekKChartFlow(
            stockKey, subPageType
        ).combine(
            highLightEntryXFlow.getFlow()
        ) { chartData, xIndex ->

            // timeTick 不相同時不顯示
            if (chartData.kLineEntries.firstOrNull()?.timeTick != subPageType.timeTick) {
                // Data whose first candle has a different timeTick from this subpage is skipped
                // without touching the LiveData.
                return@combine
            }

            updateHighLightInfo(chartData, xIndex)
        }.catch {

        }.collect()
    }

    /**
     * 分K線圖
     *
     * @param stockKey K線查詢用
     * @param subPageType 分K線種類
     */
    @ExperimentalCoroutinesApi
    @FlowPreview
    internal suspend fun fetchMinutesChart(
        stockKey: String,
        subPageType: SingleStockSubPageType,
    ) {
        // Requests the live candles for this timeTick before their flow is read below.
        stockCalculationTargetUseCase.fetchMinutesCandleStickChart(
            stockKey,
            subPageType.timeTick
        )
        // combine waits for a first value from every flow. The empty list lets the chart appear
        // from history before any live candle arrives.
        val minutesCandleStickFlow = stockCalculationTargetUseCase.getMinutesCandleStickFlow().onStart {
            emit(emptyList())
        }
        val highLightXFlow = highLightEntryXFlow.getFlow()
        // The current time is read once, when this path starts.
        val kHistoryDataFlow = kLineUseCase.getMinuteKHistoryData(
            stockKey,
            subPageType.timeTick,
            subPageType.totalDataCount,
            System.currentTimeMillis(),
        )

        combine(
            minutesCandleStickFlow,
            highLightXFlow,
            kHistoryDataFlow
        ) { minutesDataCandleChart, xIndex, kHistoryData ->

            // 沒有歷史資料或 timeTick 不相同時回傳空資料
            val firstMinutesData = minutesDataCandleChart.firstOrNull()
            // The empty placeholder makes updateHighLightInfo return early, keeping the last shown
            // chart.
            if (kHistoryData.isEmpty() || firstMinutesData != null && firstMinutesData.timeTick != subPageType.timeTick) {
                return@combine Pair(KLineChartViewData(), 0f)
            }

            // Converts each history record to a MinutesStock. Null prices become NaN, and a null
            // time or quantity becomes 0.
            val fetchMinutesData = kHistoryData.map { kData ->

                val dealTimeMilli = kData.time ?: 0L

                MinutesStock(
                    timeTick = subPageType.timeTick,
                    open = kData.openPrice ?: Double.NaN,
                    high = kData.highestPrice ?: Double.NaN,
                    low = kData.lowestPrice ?: Double.NaN,
                    close = kData.closePrice ?: Double.NaN,
                    tickVolume = kData.totalQuantity ?: 0L,
                    dealTimeMilli = dealTimeMilli
                )
            }

            // 只保留早於即時資料的歷史資料，再依時間排序
            val minutesDataList = fetchMinutesData.filter { data -> data.dealTimeMilli < minutesDataCandleChart.firstOrNull()?.dealTimeMilli ?: Long.MAX_VALUE }.plus(
                minutesDataCandleChart
            ).sortedBy { it.dealTimeMilli }

            // 處理一下數據並往上丟
            Pair(toChartViewData(minutesDataList), xIndex)

        }.flowOn(
            Dispatchers.Default
        ).catch {

        }.collect {

            // The collector runs in viewModelScope's context rather than on Default, so the
            // LiveData writes leave the background dispatcher.
            val (chartData, xIndex) = it

            updateHighLightInfo(chartData, xIndex)
        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    fun changeStock(
        stockKey: String,
        type: SingleStockSubPageType,
    ) {
        // The old collection is cancelled first, so its flows stop updating the LiveData for the
        // previous stock or subpage.
        cancelJob()
        job = viewModelScope.launch {
            // Only the three minute types take the live-plus-history path. Every other type uses
            // the day/week flow.
            when (type) {
                SingleStockSubPageType.TWO_MINUTES_K,
                SingleStockSubPageType.FIVE_MINUTES_K,
                SingleStockSubPageType.FIFTEEN_MINUTES_K -> {
                    fetchMinutesChart(stockKey, type)
                }

                else -> {
                    fetchDayWeekChart(stockKey, type)
                }
            }
        }
    }
}
