/*
 * Builds the futures candlestick-chart manager for Koin by resolving the Gson registered under
 * BACKEND2_GSON from the requesting scope and passing it to the manager's constructor.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartFuturesManagerImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 期貨 k 棒圖表的 manager
 */
internal class FuturesManagerFactory private constructor() : ((Scope, DefinitionParameters) -> CandleStickChartFuturesManagerImpl) {

    /**
     * Koin calls this when the futures manager is first requested; because it is registered with
     * single, that result is reused afterwards.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CandleStickChartFuturesManagerImpl {
        val gson = scope.get<Gson>(qualifier = BACKEND2_GSON)
        return CandleStickChartFuturesManagerImpl(gson)
    }

    companion object {
        /**
         * 單例
         */
        val instance = FuturesManagerFactory()
    }
}
