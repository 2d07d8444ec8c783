/*
 * Keeps four lazily created conflated broadcast channels that carry the latest calculation map,
 * one-minute chart data, other-interval minute data and commodity data to collectors of the flows
 * returned here. subscribe gives the repository one shared StockCalculationListener, which writes
 * into these channels through the internal getters. sendCandleSticks turns raw realtime candles
 * into chart entry lists on the compute dispatcher before publishing them. Because the channels
 * are conflated, a new collector gets only the latest value, and a slow collector can miss values
 * in between.
 */
@file:Suppress("DEPRECATION_ERROR") // BroadcastChannel.asFlow, as in StockCalculationAllUseCaseImpl

package com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget.StockCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartStock
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.model.singlestock.CustomCandleEntry
import com.privovio.androidflowbii.model.singlestock.CustomLineEntry
import com.privovio.androidflowbii.model.singlestock.otherCharts.MinutesStock
import com.privovio.androidflowbii.model.singlestock.realtimeChart.OneMinuteChartViewData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.withContext

class StockCalculationTargetUseCaseImpl(
    private val stockCalculationTargetRepository: StockCalculationTargetRepository,
    private val computeDispatcher: CoroutineDispatcher = Dispatchers.Default
) : StockCalculationTargetUseCase {

    private val stockCalculationChannel: Lazy<ConflatedBroadcastChannel<Map<String, StockCalculationTargetData>>> =
        lazy { ConflatedBroadcastChannel() }

    private val oneMinuteChannel: Lazy<ConflatedBroadcastChannel<OneMinuteChartViewData>> =
        lazy { ConflatedBroadcastChannel() }

    private val minutesChannel: Lazy<ConflatedBroadcastChannel<List<MinutesStock>>> =
        lazy { ConflatedBroadcastChannel() }

    private val commodityChannel: Lazy<ConflatedBroadcastChannel<StockCommodity>> =
        lazy { ConflatedBroadcastChannel() }

    /**
     * Lazy, so one listener is reused across subscribe calls, and it is built only after this
     * instance is fully constructed.
     */
    private val listenerHolder: Lazy<StockCalculationListener> =
        lazy { StockCalculationListener(this) }

    internal fun getStockCalculationChannel(): ConflatedBroadcastChannel<Map<String, StockCalculationTargetData>> {
        return stockCalculationChannel.value
    }

    internal fun getMinutesChannel(): ConflatedBroadcastChannel<List<MinutesStock>> {
        return minutesChannel.value
    }

    internal fun getOneMinuteChannel(): ConflatedBroadcastChannel<OneMinuteChartViewData> {
        return oneMinuteChannel.value
    }

    private fun getListener(): StockCalculationListener {
        return listenerHolder.value
    }

    internal fun getCommodityChannel(): ConflatedBroadcastChannel<StockCommodity> {
        return commodityChannel.value
    }

    @ExperimentalCoroutinesApi
    internal suspend fun sendCandleSticks(charts: List<CandleStickChartStock>) {
        // Builds six parallel lists with one entry per kept candle, all using the candle index as
        // the x value, and publishes them together as one OneMinuteChartViewData.
        withContext(computeDispatcher) {
            val cus1List = arrayListOf<CustomLineEntry>()
            val cusList = arrayListOf<CustomCandleEntry>()
            val averageTicks = arrayListOf<Entry>()
            val highTicks = arrayListOf<Entry>()
            val lowTicks = arrayListOf<Entry>()
            val bars = arrayListOf<BarEntry>()
            var _max = 0L
            var high = 0f
            var low = 0f
            // Candles with a null close are dropped as well, because null?.isNaN() gives null,
            // which is not equal to false.
            charts.filter { (it.close?.isNaN()) == false }.forEach {
                val yVal = it.index.toFloat()
                // The line entry keeps NaN for a missing price, while the candle entry below puts
                // 0f in its place.
                val closeFloat = it.close?.toFloat() ?: Float.NaN
                val highFloat = it.high?.toFloat() ?: Float.NaN
                val lowFloat = it.low?.toFloat() ?: Float.NaN
                val dealTimeMilli = it.dealTimeMilli
                cus1List.add(
                    CustomLineEntry(
                        index = yVal,
                        timeMillis = dealTimeMilli,
                        highestPrice = highFloat,
                        lowestPrice = lowFloat,
                        closingPrice = closeFloat
                    )
                )
                cusList.add(
                    CustomCandleEntry(
                        yVal.toFloat(),
                        it.dealTimeMilli,
                        it.open?.toFloat() ?: 0f,
                        it.high?.toFloat() ?: 0f,
                        it.low?.toFloat() ?: 0f,
                        it.close?.toFloat() ?: 0f,
                        it.timeTick
                    )
                )
                // Average is totalPrice / totalVolume / 1000, e.g. 5,000,000 / 1,000 / 1000 = 5. A
                // null totalPrice gives 0f, while a null or zero totalVolume divides by 0f and
                // gives Infinity or NaN.
                averageTicks.add(
                    Entry(
                        yVal,
                        it.totalPrice?.toFloat()
                            ?.div(((it.totalVolume?.toFloat() ?: 0f)))
                            ?.div(1000)
                            ?: 0f
                    )
                )
                // _max, high and low carry across candles and change only when a candle's volume
                // beats every earlier one. So highTicks and lowTicks follow the range of the
                // highest-volume candle so far. Example: volumes 5, 9, 3 with highs 10, 12, 11
                // give highTicks 10, 12, 12.
                if ((it.tickVolume ?: (0L)) > _max) {
                    _max = it.tickVolume ?: 0L
                    high = it.high?.toFloat() ?: 0f
                    low = it.low?.toFloat() ?: 0f
                }
                highTicks.add(
                    Entry(
                        yVal,
                        high
                    )
                )
                lowTicks.add(
                    Entry(
                        yVal,
                        low
                    )
                )
                // Bar height is tickVolume, or 0f if null, and the deal time is attached as the
                // entry's data.
                bars.add(
                    BarEntry(
                        yVal,
                        it.tickVolume?.toFloat() ?: 0f,
                        dealTimeMilli
                    )
                )
            }
            // A conflated channel accepts the value without waiting for collectors.
            getOneMinuteChannel().send(
                OneMinuteChartViewData(
                    cus1List,
                    cusList,
                    averageTicks,
                    highTicks,
                    lowTicks,
                    bars
                )
            )
        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override suspend fun fetchMinutesCandleStickChart(commKey: String, minuteInterval: Int) {
        // Nothing is returned here. This use case receives chart data only through its listener's
        // onChartLatest.
        stockCalculationTargetRepository.fetchCandleStickChart(commKey, minuteInterval)
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override suspend fun getMinuteCandleStickFlow(): Flow<OneMinuteChartViewData> {
        return getOneMinuteChannel().asFlow()
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override suspend fun getMinutesCandleStickFlow(): Flow<List<MinutesStock>> {
        // buffer() lets lists queue up to the default capacity for a slow collector. The other
        // flows here are unbuffered, so a slow collector sees them conflated.
        return getMinutesChannel().asFlow().buffer()
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override suspend fun getStockCalculationFlow(): Flow<Map<String, StockCalculationTargetData>> {
        return getStockCalculationChannel().asFlow()
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override suspend fun getStockCommodityFlow(): Flow<StockCommodity> {
        return getCommodityChannel().asFlow()
    }

    @ExperimentalCoroutinesApi
    override suspend fun subscribe(commKey: String) {
        // Every realtime callback for commKey then lands in this instance's channels through the
        // shared listener.
        withContext(computeDispatcher) { stockCalculationTargetRepository.subscribe(additionalInfoListener = getListener(), stockKey = commKey) }
    }

    override suspend fun unSubscribe() {
        // Nothing here closes the channels, so existing collectors keep the last value they got.
        stockCalculationTargetRepository.unSubscribe()
    }
}
