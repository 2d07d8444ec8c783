package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.usecase.futurescalculationtarget.FuturesCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget.IndexCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockentrust.StockEntrustUseCase
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import com.privovio.androidflowbii.model.filter.FilterUseCase
import com.privovio.androidflowbii.model.market.MarketUseCase
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigUseCase
import com.privovio.androidflowbii.model.singlestock.SingleStockUseCase
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailUseCase
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineUseCase
import com.privovio.androidflowbii.model.trial.TrialUseCase
import org.koin.core.module.Module

/**
 * Registers each use case as a Koin singleton, so every injection site shares one instance for the
 * life of the Koin application. Implemented as a Module receiver so it can be passed directly as a
 * module declaration.
 */
internal object DataModuleDefinitions : Function1<Module, Unit> {
  /**
   * Each use case is built with no constructor arguments, so none of these definitions resolve
   * other dependencies. Registering the same type twice in one module would make Koin report a
   * definition conflict.
   */
  fun Module.registerDefinitions() {
    single<DtnoUseCase> {
      DtnoUseCase()
    }
    single<StockCalculationAllUseCase> {
      StockCalculationAllUseCase()
    }
    single<StockCalculationTargetUseCase> {
      StockCalculationTargetUseCase()
    }
    single<IndexCalculationTargetUseCase> {
      IndexCalculationTargetUseCase()
    }
    single<FuturesCalculationTargetUseCase> {
      FuturesCalculationTargetUseCase()
    }
    single<SingleStockUseCase> {
      SingleStockUseCase()
    }
    single<MarketUseCase> {
      MarketUseCase()
    }
    single<KLineUseCase> {
      KLineUseCase()
    }
    single<StockEntrustUseCase> {
      StockEntrustUseCase()
    }
    single<FiveDetailUseCase> {
      FiveDetailUseCase()
    }
    single<RemoteConfigUseCase> {
      RemoteConfigUseCase()
    }
    single<FilterUseCase> {
      FilterUseCase()
    }
    single<TrialUseCase> {
      TrialUseCase()
    }
  }

  /**
   * Lets the object itself be used where a Module.() -> Unit declaration is expected.
   */
  override fun invoke(module: Module) {
    module.registerDefinitions()
  }
}
