/*
 * Registers the stock, index and futures candlestick-chart managers as Koin singletons, each under
 * its own qualifier and built by a matching factory object. The one shared instance acts as a
 * function of Module, so it can be applied to a module being declared; its invoke passes the
 * module to a private extension that adds the definitions.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartFuturesManagerImpl
import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartIndexManagerImpl
import com.privovio.androidflowbii.model.additionalInformation.manager.CandleStickChartStockManagerImpl
import org.koin.core.module.Module

/**
 * k 棒圖表的 manager 定義
 */
internal class CandleStickManagerDefinitions private constructor() : ((Module) -> Unit) {
    /**
     * 定義
     */
    override fun invoke(module: Module) {
        // All three manager definitions are added in this one call, so a module either gets every
        // candlestick manager from this object or none of them.
        module.defineManagers()
    }

    /**
     * The constructor is private, so this companion value is the only instance.
     */
    companion object {
        /**
         * 單例
         */
        val instance = CandleStickManagerDefinitions()
    }
}

/**
 * 定義
 */
private fun Module.defineManagers() {
    // 個股 k 棒圖表的 manager
    single<CandleStickChartStockManagerImpl>(CANDLE_STICK_STOCK_QUALIFIER, definition = StockManagerFactory.instance)

    // 指數 k 棒圖表的 manager
    single<CandleStickChartIndexManagerImpl>(CANDLE_STICK_INDEX_QUALIFIER, definition = IndexManagerFactory.instance)

    // 期貨 k 棒圖表的 manager
    single<CandleStickChartFuturesManagerImpl>(CANDLE_STICK_FUTURES_QUALIFIER, definition = FuturesManagerFactory.instance)
}
