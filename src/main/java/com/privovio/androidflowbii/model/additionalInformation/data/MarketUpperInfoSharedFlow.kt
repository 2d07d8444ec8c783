/*
 * Relays live market upper-info updates: setUpperInfo emits into a shared flow, and realTimeFlow
 * exposes that flow to collectors with a buffer.
 */
package com.privovio.androidflowbii.model.additionalInformation.data

import com.privovio.androidflowbii.model.market.MarketUseCaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.buffer

class MarketUpperInfoSharedFlow {
    /**
     * A replay of 1 lets a collector that arrives late still receive the latest value.
     */
    private val upperInfoSharedFlow = MutableSharedFlow<MarketUseCaseData.UpperInfo>(1)

    /**
     * 監聽市場指數live資料
     */
    val realTimeFlow: Flow<MarketUseCaseData.UpperInfo>
        get() = upperInfoSharedFlow.buffer()

    suspend fun setUpperInfo(data: MarketUseCaseData.UpperInfo) {
        upperInfoSharedFlow.emit(data)
    }
}
