/*
 * Registers the app's use-case singletons into a Koin module. Because the object is itself a
 * function from Module to Unit, calling it on a module runs registerDefinitions. That binds each
 * use-case interface to a single whose body forwards the resolving Scope and the
 * DefinitionParameters to a definition lambda. The three lambdas declared here build concrete
 * implementations by resolving their collaborators with get(). Those collaborators must therefore
 * be bound somewhere in the same Koin graph before one of these singles is first requested.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.usecase.futurescalculationtarget.FuturesCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget.IndexCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockentrust.StockEntrustUseCase
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import com.privovio.androidflowbii.model.filter.FilterUseCase
import com.privovio.androidflowbii.model.filter.FilterUseCaseImpl
import com.privovio.androidflowbii.model.market.MarketUseCase
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigRepository
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigUseCase
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigUseCaseImpl
import com.privovio.androidflowbii.model.singlestock.SingleStockUseCase
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailUseCase
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailUseCaseImpl
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineUseCase
import com.privovio.androidflowbii.model.trial.TrialUseCase
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataModuleDefinitions : Function1<Module, Unit> {

    /**
     * DtnoUseCase and IndexCalculationTargetUseCase come from singles registered below. The shared
     * flow is resolved purely from the constructor parameter's type, so some binding of exactly
     * that type must exist, or resolution throws on first use.
     */
    val filterUseCaseDefinition: Scope.(DefinitionParameters) -> FilterUseCase = {
        FilterUseCaseImpl(
            dtnoUseCase = get(),
            indexCalculationTargetUseCase = get(),
            marketUpperInfoSharedFlow = get()
        )
    }

    /**
     * Both use cases are singles from this module, so every FiveDetailUseCaseImpl shares the same
     * StockEntrustUseCase and StockCalculationTargetUseCase instances.
     */
    val fiveDetailUseCaseDefinition: Scope.(DefinitionParameters) -> FiveDetailUseCase = {
        FiveDetailUseCaseImpl(
            stockEntrustUseCase = get(),
            stockCalculationTargetUseCase = get(),
            fiveDetailRepository = get()
        )
    }

    /**
     * The dependencies are looked up by explicit class and passed positionally, so swapping the
     * two get calls would break the constructor call. RemoteConfigRepository is bound in
     * RepositoryModule.
     */
    val remoteConfigUseCaseDefinition: Scope.(DefinitionParameters) -> RemoteConfigUseCase = {
        RemoteConfigUseCaseImpl(
            get(UserInfoSharedPreference::class),
            get(RemoteConfigRepository::class)
        )
    }

  /**
   * Each use case is built by its definition, which resolves its own dependencies. Registering the
   * same type twice in one module would make Koin report a definition conflict.
   */
  fun Module.registerDefinitions() {
    // Inside each single, this is the resolving Scope and it holds the parameters from the get
    // call. Koin creates a single lazily and only once, so only the parameters of the first
    // resolution ever reach the definition.
    single<DtnoUseCase> {
      DtnoUseCaseDefinition(this, it)
    }
    single<StockCalculationAllUseCase> {
      StockCalculationAllUseCaseDefinition(this, it)
    }
    single<StockCalculationTargetUseCase> {
      StockCalculationTargetUseCaseDefinition(this, it)
    }
    single<IndexCalculationTargetUseCase> {
      IndexCalculationTargetUseCaseDefinition(this, it)
    }
    single<FuturesCalculationTargetUseCase> {
      FuturesCalculationTargetUseCaseDefinition(this, it)
    }
    single<SingleStockUseCase> {
      SingleStockUseCaseDefinition(this, it)
    }
    single<MarketUseCase> {
      MarketUseCaseDefinition(this, it)
    }
    single<KLineUseCase> {
      KLineUseCaseDefinition(this, it)
    }
    single<StockEntrustUseCase> {
      StockEntrustUseCaseDefinition(this, it)
    }
    single<FiveDetailUseCase> {
      fiveDetailUseCaseDefinition(this, it)
    }
    single<RemoteConfigUseCase> {
      remoteConfigUseCaseDefinition(this, it)
    }
    single<FilterUseCase> {
      filterUseCaseDefinition(this, it)
    }
    single<TrialUseCase> {
      TrialUseCaseDefinition(this, it)
    }
  }

  /**
   * Satisfies Function1, so DataModuleDefinitions(module) registers every use case above into that
   * module.
   */
  override fun invoke(module: Module) {
    module.registerDefinitions()
  }
}
