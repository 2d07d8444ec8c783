/*
 * Declares the string names and Koin qualifiers that tell apart the several
 * AdditionalInformationDataSource bindings, and builds the Koin modules that register them. The
 * data source module registers seven factories, each under its own qualifier and each built by a
 * definition object in this package. Because they are factories, every lookup builds a fresh
 * instance, together with any qualified sources that instance resolves in turn. The helper,
 * manager and repository modules hand their module builder to definition helpers that add their
 * own bindings.
 */
package com.privovio.androidflowbii.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each name pairs with a qualifier built from it, and a lookup must pass the same qualifier the
 * binding was registered with, so changing one of these strings changes which binding a lookup
 * finds.
 */
const val PERSISTENT_NAME = "persistent"
val PERSISTENT_QUALIFIER = named(PERSISTENT_NAME)
const val MEMORY_NAME = "memory"
val MEMORY_QUALIFIER = named(MEMORY_NAME)
const val REALTIME_NAME = "realtime"
val REALTIME_QUALIFIER = named(REALTIME_NAME)
const val WEB_NAME = "web"
val WEB_QUALIFIER = named(WEB_NAME)
const val STOCK_CALCULATION_NAME = "stock_calculation"
val STOCK_CALCULATION_QUALIFIER = named(STOCK_CALCULATION_NAME)
const val COMMODITY_NAME = "stock_commodity"
val COMMODITY_QUALIFIER = named(COMMODITY_NAME)
const val LIQUIDATION_SIGNAL_NAME = "liquidation_signal"
val LIQUIDATION_SIGNAL_QUALIFIER = named(LIQUIDATION_SIGNAL_NAME)
const val SIGNAL_NAME = "signal"
val SIGNAL_QUALIFIER = named(SIGNAL_NAME)

const val CANDLE_STICK_INDEX = "candle_stick_index"
val CANDLE_STICK_INDEX_QUALIFIER = named(CANDLE_STICK_INDEX)
const val CANDLE_STICK_STOCK = "candle_stick_stock"
val CANDLE_STICK_STOCK_QUALIFIER = named(CANDLE_STICK_STOCK)

const val CANDLE_STICK_FUTURES = "candle_stick_futures"
val CANDLE_STICK_FUTURES_QUALIFIER = named(CANDLE_STICK_FUTURES)

const val STOCK_ENTRUST = "stock_entrust"

val STOCK_ENTRUST_QUALIFIER = named(STOCK_ENTRUST)

const val BINDING_SCOPE_ID = "user_binding"

val additionalInformationHelperModule = module {
    ServiceDefinitions(this)
}

val additionalInformationDataSourceModule = module {
    // Koin resolves these entries only at lookup, so Memory can be listed before the Persistent
    // and Web entries it needs. Every entry except Web resolves the web source, either directly or
    // through Persistent, so dropping Web breaks them all.
    factory<AdditionalInformationDataSource>(MEMORY_QUALIFIER, definition = MemoryDataSourceDefinition)
    factory<AdditionalInformationDataSource>(PERSISTENT_QUALIFIER, definition = PersistentDataSourceDefinition)
    factory<AdditionalInformationDataSource>(WEB_QUALIFIER, definition = WebDataSourceDefinition)
    factory<AdditionalInformationDataSource>(REALTIME_QUALIFIER, definition = RealtimeDataSourceDefinition)
    factory<AdditionalInformationDataSource>(CANDLE_STICK_STOCK_QUALIFIER, definition = ChartStockDataSourceDefinition)
    factory<AdditionalInformationDataSource>(CANDLE_STICK_INDEX_QUALIFIER, definition = ChartIndexDataSourceDefinition)
    factory<AdditionalInformationDataSource>(CANDLE_STICK_FUTURES_QUALIFIER, definition = ChartFuturesDataSourceDefinition)
}


val additionalManager = module {
    CandleStickManagerDefinitions.instance(this)
}

val additionalInformationRepositoryModule = module {
    RepositoryDefinitions.instance(this)
}
