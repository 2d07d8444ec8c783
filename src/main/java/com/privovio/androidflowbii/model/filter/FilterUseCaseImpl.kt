/*
 * Sorts the live volume of TWA00 into a MarketType by comparing it with a band built from a
 * transaction amount. It subscribes to TWA00 first, then combines the amount source, the real-time
 * upper market info and the commodity's trading window. combine waits until all three have emitted
 * once, then recomputes on every later emission.
 */
package com.privovio.androidflowbii.model.filter

import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget.IndexCalculationTargetUseCase
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class FilterUseCaseImpl(
    private val dtnoUseCase: DtnoUseCase,
    private val indexCalculationTargetUseCase: IndexCalculationTargetUseCase,
    private val marketUpperInfoSharedFlow: MarketUpperInfoSharedFlow,
): FilterUseCase {
    override suspend fun fetchTwaTransactionPrice(): Flow<Pair<MarketType, Long>> {
        indexCalculationTargetUseCase.subscribe(listOf("TWA00"))
        return combine(
            dtnoUseCase.getTwaTransactionPrice(),
            marketUpperInfoSharedFlow.realTimeFlow,
            indexCalculationTargetUseCase.getTwaIndexCommodity("TWA00")
        ) { dtnoResult, upperMarketInfo, indexCommodity ->
            val now = System.currentTimeMillis()
            // Outside the open/close window, or before any commodity arrives (the close time falls
            // back to 0), the after-market amount is used.
            val isMarket = (now > (indexCommodity?.openTime ?: 0L) && now < (indexCommodity?.closeTime ?: 0L))
            val totalTransactionAmount = if (isMarket) {
                dtnoResult?.duringMarketTotalTransactionAmount
            } else {
                dtnoResult?.afterMarketTotalTransactionAmount
            }
            // The band is ±5% of the amount divided by 100000; for example 2,000,000 gives high
            // 21.0 and low 19.0. A null amount gives NaN, which fails both comparisons, so any
            // nonzero volume becomes NEAR_VOLUME.
            val high = totalTransactionAmount?.let { (it * 1.05) / 100000 } ?: Double.NaN
            val low = totalTransactionAmount?.let { (it * 0.95) / 100000 } ?: Double.NaN
            val marketType = when {
                upperMarketInfo.volume == 0L -> MarketType.LIQUIDATION
                upperMarketInfo.volume > high -> MarketType.HIGHER_VOLUME
                upperMarketInfo.volume < low -> MarketType.LOWER_VOLUME
                else -> MarketType.NEAR_VOLUME
            }
            marketType to upperMarketInfo.volume
        }
    }
}
