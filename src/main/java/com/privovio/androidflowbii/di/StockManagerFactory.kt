/*
 * Builds the stock candlestick-chart manager for Koin, resolving the Gson registered under
 * BACKEND2_GSON from the requesting scope and giving it to the manager's constructor.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartStockManagerImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 個股 k 棒圖表的 manager
 */
internal class StockManagerFactory private constructor() : ((Scope, DefinitionParameters) -> CandleStickChartStockManagerImpl) {

    /**
     * Koin invokes this on the first request for the stock manager; the single registration then
     * returns the same object.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CandleStickChartStockManagerImpl {
        val gson = scope.get<Gson>(qualifier = BACKEND2_GSON)
        return CandleStickChartStockManagerImpl(gson)
    }

    /**
     * The private constructor makes this the only instance.
     */
    companion object {
        /**
         * 單例
         */
        val instance = StockManagerFactory()
    }
}
