/*
 * Declares suspend fetches for three chart feeds, each returning a Result rather than throwing.
 */
package com.privovio.androidflowbii.model.polling

import com.privovio.backend2.realtimeaftermarket.service.api.getInternationalTicks.InternationalNewTicks
import com.privovio.backend2.realtimeaftermarket.service.api.getmarketnewtick.MarketNewTick

interface PollingRepository {
    suspend fun getTXF1ChartData(): Result<InternationalNewTicks>
    /**
     * Both index feeds share MarketNewTick; only TXF1 uses InternationalNewTicks.
     */
    suspend fun getTWA00ChartData(): Result<MarketNewTick>
    suspend fun getTWC00ChartData(): Result<MarketNewTick>
}
