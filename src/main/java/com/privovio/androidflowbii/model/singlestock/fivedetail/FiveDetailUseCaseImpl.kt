/*
 * Builds the tick-by-tick deal list and the five-level order book for one stock from repository
 * requests and live flows. getDealHistory fetches a page, sorts it newest first and alternates row
 * colours. fetchShortDealDetail combines the first page with the calculation-target flow, adds a
 * tick when the target changes, and stores the result in dealDetailCache. loadMore reads the
 * cached timeCode as its cursor, so it fails until fetchShortDealDetail has written an entry for
 * that key. subscribeEntrust combines entrust and calculation updates into FiveEntrusts.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail

import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockentrust.StockEntrustUseCase
import com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail.Deal
import com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail.DealDetailData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.ConcurrentHashMap

/**
 * dealDetailCache is keyed by stockKey and shared by fetchShortDealDetail, getDealHistoryFlow and
 * loadMore; ConcurrentHashMap lets them read and write it from different coroutines.
 */
class FiveDetailUseCaseImpl(
    private val stockEntrustUseCase: StockEntrustUseCase,
    private val stockCalculationTargetUseCase: StockCalculationTargetUseCase,
    private val fiveDetailRepository: FiveDetailRepository,
    private val defaultDispatchers: CoroutineDispatcher = Dispatchers.Default
) : FiveDetailUseCase {
    /**
     * 資料偶數列顏色。
     *
     */
    private val evenRowColor = R.color.gray_40

    /**
     * 資料奇數列顏色。
     *
     */
    private val oddRowColor = R.color.gray_26

    /**
     * 成交明細資料快取。
     *
     * 此快取紀錄請求成交資料的起始時間的游標。
     */
    private val dealDetailCache: MutableMap<String, DealDetailData> = ConcurrentHashMap()


    /**
     * 請求成交明細資料，依時間由新到舊排序並交替設定列顏色。
     */
    private suspend fun getDealHistory(
        stockKey: String,
        count: Int,
        timeCode: Int
    ): Result<DealDetailData> {
        // Result.map only transforms a success, so a failed request reaches the caller unchanged;
        // the sorting and colouring run on defaultDispatchers.
        return withContext(defaultDispatchers) {
            fiveDetailRepository
                .requestDealDetailedInfo(
                    commKey = stockKey,
                    perReturnCode = count,
                    timeCode = timeCode
                )
                .map { info ->
                    val ticks = info.dealInfoSet
                        ?.sortedByDescending { deal -> deal.tickTime }
                        ?.mapIndexed { index, detailInfo ->
                            Deal(detailInfo)
                                .copy(
                                    backgroundColor = if (index % 2 == 0) {
                                        // Colours follow the position after sorting: with three
                                        // deals, newest to oldest, they get even, odd, even.
                                        evenRowColor
                                    } else {
                                        oddRowColor
                                    }
                                )
                        }
                    // A missing timeCode becomes 0 and a missing dealInfoSet becomes an empty tick
                    // list.
                    DealDetailData(
                        timeCode = info.timeCode ?: 0,
                        ticks = ticks.orEmpty()
                    )
                }
        }
    }

    /**
     * 取得即時成交資料。
     *
     * @param stockKey 股票key。
     * @param count 請求數量次數。
     * @return 成交明細 [Flow]
     */
    private fun getDealHistoryFlow(
        stockKey: String,
        count: Int
    ): Flow<DealDetailData> {
        return flow {
            // On a cache hit the stored data is emitted with no request, so the ticks and cursor
            // built up earlier for this key are reused.
            val cache = dealDetailCache[stockKey]
            if (cache != null) {
                emit(cache)
            } else {
                // getOrThrow turns a failed first request into an exception inside the flow, which
                // ends the combine in fetchShortDealDetail; timeCode 0 asks for the first page.
                val result = getDealHistory(
                    stockKey = stockKey,
                    count = count,
                    timeCode = 0
                ).getOrThrow()
                emit(result)
            }
        }
    }

    /**
     * 當成交明細資料 ([getDealHistoryFlow] 發射資料) 更新時，重新將修改的資料拋回。
     *
     * @param stockKey 股票key。
     * @return 更新後的成交資料 [DealDetailData]。
     */
    override suspend fun fetchShortDealDetail(stockKey: String): Flow<DealDetailData?> {
        val dealFlow = getDealHistoryFlow(
            stockKey = stockKey,
            count = 50
        )
        val calculationFlow = stockCalculationTargetUseCase.getStockCalculationFlow()
        // combine waits until both flows have emitted and then emits on each update from either.
        // dealFlow emits only once, so later updates come from the calculation flow.
        return combine(
            dealFlow,
            calculationFlow,
        ) { dealDetailData, calculationMap ->
            val stockCalculationTarget = calculationMap[stockKey]
            val filteredDetailInfoSet = dealDetailData.ticks.filter { it.dealPrice.isNaN().not() }
            // The elvis operator applies copy only to dealDetailData. A cached entry is therefore
            // used as it is, and the NaN filter only affects the first load.
            var currentDealDetailData: DealDetailData =
                dealDetailCache[stockKey] ?: dealDetailData
                    .copy(ticks = filteredDetailInfoSet)
            // Ticks are kept in descending time order, so the first one is the newest.
            val lastDetailInfo = currentDealDetailData.ticks.firstOrNull()
            val newDetailInfo: Deal =
                Deal.newInstance(stockCalculationTarget)
            val isSame = newDetailInfo.isSame(lastDetailInfo)
            // A tick built from the target is added only if its price is not NaN and either there
            // is no previous tick or isSame reports a difference.
            if ((newDetailInfo.dealPrice.isNaN().not()) &&
                (lastDetailInfo == null || !isSame)
            ) {
                // The new tick gets the opposite colour of the current first tick. If that tick is
                // gray_40 the new one is gray_26; if it is gray_26, or there is no tick, it is
                // gray_40.
                val lastBackgroundColor = currentDealDetailData.ticks.firstOrNull()?.backgroundColor
                val newDealDetailInfo = newDetailInfo.copy(backgroundColor = if (lastBackgroundColor == evenRowColor) {
                    oddRowColor
                } else {
                    evenRowColor
                })
                // Adding the tick and sorting by timeMillis descending puts the new tick first
                // when it is the latest.
                val newDealInfoSet = (currentDealDetailData.ticks + newDealDetailInfo)
                    .sortedByDescending { it.timeMillis }
                // The rest of the data, timeCode (loadMore's cursor) included, is kept.
                currentDealDetailData = currentDealDetailData.copy(ticks = newDealInfoSet)
            }
            // Without a target for this key, all three values become NaN.
            val settlementPrice = stockCalculationTarget?.settlementPrice ?: Double.NaN
            val limitUp = stockCalculationTarget?.limitUp ?: Double.NaN
            val limitDown = stockCalculationTarget?.limitDown ?: Double.NaN
            // All ticks get the current limits on every emission, so older ticks also show limit
            // or reference changes.
            val updateList = currentDealDetailData.ticks.map {
                it.copy(
                    limitUp = limitUp,
                    limitDown = limitDown,
                    referencePrice = settlementPrice
                )
            }
            // The next emission starts from this cached state, and loadMore reads the limits from
            // it.
            dealDetailCache[stockKey] = currentDealDetailData
                .copy(
                    limitUp = limitUp,
                    limitDown = limitDown,
                    referencePrice = settlementPrice,
                    ticks = updateList
                )
            // The value just written is emitted, so subscribers and the cache hold the same data.
            dealDetailCache[stockKey]
        }
            .flowOn(defaultDispatchers)
    }

    /**
     * 要求更多成交資料。
     *
     * @param stockKey 股票key。
     * @return 回傳狀態和成交資料。
     */
    override suspend fun loadMore(stockKey: String): Result<DealDetailData> {
        // With no cached entry the result is a failure holding a plain Throwable, and no request
        // is made.
        return dealDetailCache[stockKey]?.let { currentData ->
            val timeCode = currentData.timeCode
            // Starting at the cached cursor, it asks for a page of 100 deals.
            getDealHistory(
                stockKey = stockKey,
                count = 100,
                timeCode = timeCode
            ).map { data ->
                val currentDataCopy = (dealDetailCache[stockKey] ?: currentData).copy(timeCode = data.timeCode)
                dealDetailCache[stockKey] = currentDataCopy
                // The returned ticks get the cached limits and reference price; their colours
                // restart from even at index 0 of this page.
                data.copy(
                    ticks = data.ticks.map {
                        it.copy(
                            limitUp = currentDataCopy.limitUp,
                            limitDown = currentDataCopy.limitDown,
                            referencePrice = currentDataCopy.referencePrice
                        )
                    }
                )
            }
        } ?: Result.failure(Throwable())
    }

    /**
     * 監聽即時五檔變化。
     *
     * @param stockKey 股票key。
     * @return Flow<FiveEntrusts>。
     */
    override suspend fun subscribeEntrust(stockKey: String): Flow<FiveEntrusts?> {
        val entrustFlow =  stockEntrustUseCase.subscribe(stockKey)
        val compositeFlow = stockCalculationTargetUseCase.getStockCalculationFlow()
        return combine(
            entrustFlow,
            compositeFlow,
        ) { entrustEntity, calculationMap ->
            if (entrustEntity.commKey != stockKey) {
                null
            } else {
                // With no calculation target for the key, the emission is also null.
                calculationMap[stockKey]?.let { stockCalculationTarget ->
                    val limitUp: Double = stockCalculationTarget.limitUp
                    val limitDown: Double = stockCalculationTarget.limitDown
                    val settlementPrice: Double = stockCalculationTarget.settlementPrice
                    // Each entry receives the largest volume on its own side as maxVolume. An
                    // empty side gives 0.
                    val maxBuyVolumesEntity =
                        entrustEntity.buyList.maxByOrNull { it.second }?.second ?: 0L
                    val maxSellVolumesEntity =
                        entrustEntity.sellList.maxByOrNull { it.second }?.second ?: 0L
                    // Each side's volumes are summed as Int and widened to Long when FiveEntrusts
                    // is built.
                    val totalBuyVolumes = entrustEntity.buyList.sumOf { it.second.toInt() }
                    val totalSellVolumes = entrustEntity.sellList.sumOf { it.second.toInt() }
                    val buyEntrusts = entrustEntity.buyList.map {
                        SingleEntrust(
                            limitUp = limitUp,
                            limitDown = limitDown,
                            settlementPrice = settlementPrice,
                            price = it.first,
                            volume = it.second,
                            maxVolume = maxBuyVolumesEntity,
                            buyOrSell = SingleEntrust.EntrustType.BUY
                        )
                    }
                    val sellEntrusts = entrustEntity.sellList.map {
                        SingleEntrust(
                            limitUp = limitUp,
                            limitDown = limitDown,
                            settlementPrice = settlementPrice,
                            price = it.first,
                            volume = it.second,
                            maxVolume = maxSellVolumesEntity,
                            buyOrSell = SingleEntrust.EntrustType.SELL
                        )
                    }
                    // The whole calculation target is passed on as upperInfo alongside the two
                    // sides.
                    FiveEntrusts(
                        stockKey = stockKey,
                        buyList = buyEntrusts,
                        sellList = sellEntrusts,
                        totalFiveEntrustBuyVolume = totalBuyVolumes.toLong(),
                        totalFiveEntrustSellVolume = totalSellVolumes.toLong(),
                        upperInfo = stockCalculationTarget,
                    )
                }
            }
        }
    }

    /**
     * dealDetailCache is left as it is, so a later fetchShortDealDetail for the same key starts
     * from the cached ticks.
     */
    override suspend fun unsubscribeEntrust() {
        stockCalculationTargetUseCase.unSubscribe()
        stockEntrustUseCase.unsubscribe()
    }

    companion object
}
