/*
 * Registers seven data-source factories in a Koin module, all bound to
 * AdditionalInformationDataSource and told apart only by qualifier, so callers must name the
 * qualifier when they resolve one.
 */
package com.privovio.androidflowbii.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import org.koin.core.module.Module

/**
 * 全域注入資料源
 * @see [MEMORY_QUALIFIER]
 * @see [MemoryDataSourceDefinition]
 *
 * @see [PERSISTENT_QUALIFIER]
 * @see [PersistentDataSourceDefinition]
 *
 * @see [WEB_QUALIFIER]
 * @see [WebDataSourceDefinition]
 *
 * @see [REALTIME_QUALIFIER]
 * @see [RealtimeDataSourceDefinition]
 *
 * @see [CANDLE_STICK_STOCK_QUALIFIER]
 * @see [ChartStockDataSourceDefinition]
 *
 * @see [CANDLE_STICK_INDEX_QUALIFIER]
 * @see [ChartIndexDataSourceDefinition]
 *
 * @see [CANDLE_STICK_FUTURES_QUALIFIER]
 * @see [ChartFuturesDataSourceDefinition]
 */
internal object DataSourceDefinitions : (Module) -> Unit {

    /**
     * Adds the registrations to whatever module is passed in, so the object can be handed straight
     * to any code that takes a (Module) -> Unit.
     */
    override fun invoke(module: Module) {
        with(module) {
            // A factory builds a new data source on every resolution, so each caller gets its own
            // instance and no state is shared between them.
            factory<AdditionalInformationDataSource>(
                qualifier = MEMORY_QUALIFIER,
                definition = MemoryDataSourceDefinition
            )
            factory<AdditionalInformationDataSource>(
                qualifier = PERSISTENT_QUALIFIER,
                definition = PersistentDataSourceDefinition
            )
            factory<AdditionalInformationDataSource>(
                qualifier = WEB_QUALIFIER,
                definition = WebDataSourceDefinition
            )
            factory<AdditionalInformationDataSource>(
                qualifier = REALTIME_QUALIFIER,
                definition = RealtimeDataSourceDefinition
            )
            factory<AdditionalInformationDataSource>(
                qualifier = CANDLE_STICK_STOCK_QUALIFIER,
                definition = ChartStockDataSourceDefinition
            )
            factory<AdditionalInformationDataSource>(
                qualifier = CANDLE_STICK_INDEX_QUALIFIER,
                definition = ChartIndexDataSourceDefinition
            )
            // Every entry uses the same bound type, so a duplicate or missing qualifier would
            // clash with an earlier registration.
            factory<AdditionalInformationDataSource>(
                qualifier = CANDLE_STICK_FUTURES_QUALIFIER,
                definition = ChartFuturesDataSourceDefinition
            )
        }
    }
}
