/*
 * Builds the index candlestick-chart manager for Koin, handing it the Gson that the requesting
 * scope resolves under BACKEND2_GSON.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartIndexManagerImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 指數 k 棒圖表的 manager
 */
internal class IndexManagerFactory private constructor() : ((Scope, DefinitionParameters) -> CandleStickChartIndexManagerImpl) {

    /**
     * Runs on the first request for the index manager; the single registration keeps and reuses
     * what it returns.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CandleStickChartIndexManagerImpl {
        // If no Gson is registered under this qualifier within reach of the scope, Koin's lookup
        // throws here and the manager is not built.
        val gson = scope.get<Gson>(qualifier = BACKEND2_GSON)
        return CandleStickChartIndexManagerImpl(gson)
    }

    companion object {
        /**
         * 單例
         */
        val instance = IndexManagerFactory()
    }
}
