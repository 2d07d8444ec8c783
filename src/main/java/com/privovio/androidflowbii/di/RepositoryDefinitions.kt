/*
 * Registers the additional-information repositories with Koin, all as singletons. Eight are bound
 * to the AdditionalInformationRepository interface and told apart only by qualifier, so a consumer
 * must ask with the same qualifier to get the intended one. The three candlestick qualifiers here
 * are the same ones the candlestick managers are registered under. The other six are bound to
 * their own types with no qualifier and are looked up by type alone. The shared instance is
 * applied to a module, and its invoke hands the module to a private extension that adds every
 * definition.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget.FuturesCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget.IndexCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation.StockCalculationAllRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget.StockCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust.StockEntrustRepository
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.module.Module

/**
 * repository 定義
 */
internal class RepositoryDefinitions private constructor(): ((Module) -> Unit) {
    /**
     * 定義
     */
    override fun invoke(module: Module) {
        // Every definition the extension adds uses single, so each repository is built at most
        // once per Koin container, when it is first requested.
        module.defineRepositories()
    }

    /**
     * The private constructor leaves this value as the only instance to apply to a module.
     */
    companion object {
        /**
         * 單例
         */
        val instance = RepositoryDefinitions()
    }
}

/**
 * 定義repository
 */
private fun Module.defineRepositories() {
    //商品查詢
    single<AdditionalInformationRepository>(COMMODITY_QUALIFIER, definition = MemoryRepositoryDefinition)

    //個股計算
    single<AdditionalInformationRepository>(STOCK_CALCULATION_QUALIFIER, definition = RealtimeRepositoryDefinition)

    //平倉訊號
    single<AdditionalInformationRepository>(LIQUIDATION_SIGNAL_QUALIFIER, definition = WebRepositoryDefinition)

    //訊號
    single<AdditionalInformationRepository>(SIGNAL_QUALIFIER, definition = RealtimeRepositoryFallbackDefinition)


    //取得個股的 k 棒資料
    single<AdditionalInformationRepository>(CANDLE_STICK_STOCK_QUALIFIER, definition = CandleStickStockRepositoryDefinition)

    //取得指數的 k 棒資料
    single<AdditionalInformationRepository>(CANDLE_STICK_INDEX_QUALIFIER, definition = CandleStickIndexRepositoryDefinition)

    //取得期貨的 k 棒資料
    single<AdditionalInformationRepository>(CANDLE_STICK_FUTURES_QUALIFIER, definition = CandleStickFuturesRepositoryDefinition)

    //五檔股票詳情
    single<AdditionalInformationRepository>(STOCK_ENTRUST_QUALIFIER, definition = RealtimeRepositoryCacheDefinition)


    //個股計算（全部）
    single<StockCalculationAllRepository>(definition = StockCalculationRepositoryDefinition)

    //提供個股的即時動態
    single<StockCalculationTargetRepository>(definition = StockCalculationTargetRepositoryFactory.INSTANCE)

    //提供指數的即時資訊
    single<IndexCalculationTargetRepository>(definition = IndexCalculationTargetRepositoryFactory.INSTANCE)

    //提供期貨的即時資訊
    single<FuturesCalculationTargetRepository>(definition = FuturesCalculationTargetRepositoryFactory.INSTANCE)

    //Signal的即時報價
    single<SignalRepository>(definition = SignalRepositoryFactory.INSTANCE)

    //StockEntrustRepository(五檔股票詳情)
    single<StockEntrustRepository>(definition = StockEntrustRepositoryFactory.INSTANCE)
}
