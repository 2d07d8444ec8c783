package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget.FuturesCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget.IndexCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation.StockCalculationAllRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget.StockCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust.StockEntrustRepository
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition

/**
 * repository 定義
 */
internal class RepositoryDefinitions private constructor(): ((Module) -> Unit) {
    /**
     * 定義
     */
    override fun invoke(module: Module) {
        // Every repository is registered as a Kind.Single on the root scope, so each qualifier
        // gets one shared instance built on first lookup. Several entries share the
        // AdditionalInformationRepository type and differ only by qualifier, so a lookup must pass
        // the matching qualifier or resolution fails.
        module.defineRepositories()
    }

    /**
     * The constructor is private, so this instance is the only one; the module builder calls it as
     * a (Module) -> Unit function.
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
    definitions.addDefinition(
        BeanDefinition(rootScope, AdditionalInformationRepository::class, COMMODITY_QUALIFIER, MemoryRepositoryDefinition.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //個股計算
    definitions.addDefinition(
        BeanDefinition(rootScope, AdditionalInformationRepository::class, STOCK_CALCULATION_QUALIFIER, RealtimeRepositoryDefinition.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //平倉訊號
    definitions.addDefinition(
        BeanDefinition(rootScope, AdditionalInformationRepository::class, LIQUIDATION_SIGNAL_QUALIFIER, WebRepositoryDefinition.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //訊號
    definitions.addDefinition(
        BeanDefinition(rootScope, AdditionalInformationRepository::class, SIGNAL_QUALIFIER, RealtimeRepositoryFallbackDefinition.instance, kind = Kind.Single, options = makeOptions(false, false))
    )


    //取得個股的 k 棒資料
    definitions.addDefinition(
        BeanDefinition(rootScope, AdditionalInformationRepository::class, CANDLE_STICK_STOCK_QUALIFIER, CandleStickStockRepositoryDefinition.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //取得指數的 k 棒資料
    definitions.addDefinition(
        BeanDefinition(rootScope, AdditionalInformationRepository::class, CANDLE_STICK_INDEX_QUALIFIER, CandleStickIndexRepositoryDefinition.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //取得期貨的 k 棒資料
    definitions.addDefinition(
        BeanDefinition(rootScope, AdditionalInformationRepository::class, CANDLE_STICK_FUTURES_QUALIFIER, CandleStickFuturesRepositoryDefinition.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //五檔股票詳情
    definitions.addDefinition(
        BeanDefinition(rootScope, AdditionalInformationRepository::class, STOCK_ENTRUST_QUALIFIER, RealtimeRepositoryCacheDefinition.instance, kind = Kind.Single, options = makeOptions(false, false))
    )


    //個股計算（全部）
    definitions.addDefinition(
        BeanDefinition(rootScope, StockCalculationAllRepository::class, null, StockCalculationRepositoryDefinition.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //提供個股的即時動態
    definitions.addDefinition(
        BeanDefinition(rootScope, StockCalculationTargetRepository::class, null, StockCalculationTargetRepositoryFactory.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //提供指數的即時資訊
    definitions.addDefinition(
        BeanDefinition(rootScope, IndexCalculationTargetRepository::class, null, IndexCalculationTargetRepositoryFactory.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //提供期貨的即時資訊
    definitions.addDefinition(
        BeanDefinition(rootScope, FuturesCalculationTargetRepository::class, null, FuturesCalculationTargetRepositoryFactory.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //Signal的即時報價
    definitions.addDefinition(
        BeanDefinition(rootScope, SignalRepository::class, null, SignalRepositoryFactory.instance, kind = Kind.Single, options = makeOptions(false, false))
    )

    //StockEntrustRepository(五檔股票詳情)
    definitions.addDefinition(
        BeanDefinition(rootScope, StockEntrustRepository::class, null, StockEntrustRepositoryFactory.instance, kind = Kind.Single, options = makeOptions(false, false))
    )
}
