/*
 * Wires a StockCalculationTargetRepository for Koin and has the widest set of dependencies here.
 * The subscribe, get-target and unsubscribe use cases resolve STOCK_CALCULATION_QUALIFIER.
 * Separate liquidation-signal subscribe and unsubscribe use cases resolve
 * LIQUIDATION_SIGNAL_QUALIFIER, candlestick multi-fetch resolves CANDLE_STICK_STOCK_QUALIFIER, and
 * two GetAllUseCase instances resolve COMMODITY_QUALIFIER. Each invoke resolves all of these from
 * the given scope and passes them, with a fresh DefaultDispatcherProvider and the BACKEND2_GSON
 * Gson, into StockCalculationTargetRepositoryImpl. The parameters argument is never read.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget.StockCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculationtarget.StockCalculationTargetRepositoryImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class StockCalculationTargetRepositoryFactory private constructor():
    Function2<Scope, DefinitionParameters, StockCalculationTargetRepository> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockCalculationTargetRepository {
        // The Sub and Tar lookups use the same qualifier, so each inner use case gets its own
        // reference. Whether the two references point to one object depends on the module
        // declaration.
        val stockAdditionInformationRepositorySub = scope.get<AdditionalInformationRepository>(
            STOCK_CALCULATION_QUALIFIER
        )

        val stockAdditionInformationRepositoryTar = scope.get<AdditionalInformationRepository>(
            STOCK_CALCULATION_QUALIFIER
        )

        val getTargetAfterSubscribeUseCase = GetTargetAfterSubscribeTargetUseCase(
            subscribeUseCase = SubscribeUseCase(stockAdditionInformationRepositorySub),
            getTargetUseCase = GetTargetUseCase(stockAdditionInformationRepositoryTar)
        )

        val unsubscribeUseCase = UnsubscribeUseCase(
            scope.get<AdditionalInformationRepository>(
                STOCK_CALCULATION_QUALIFIER
            )
        )

        // Liquidation signals use their own qualifier, which keeps their subscribe and unsubscribe
        // flow apart from the calculation-target subscription above.
        val liquidationSignalSubscribeRepository = scope.get<AdditionalInformationRepository>(
            LIQUIDATION_SIGNAL_QUALIFIER
        )

        val liquidationSignalSubscribeUseCase = SubscribeUseCase(liquidationSignalSubscribeRepository)

        val liquidationSignalUnsubscribeRepository = scope.get<AdditionalInformationRepository>(
            LIQUIDATION_SIGNAL_QUALIFIER
        )

        val liquidationSignalUnsubscribeUseCase = UnsubscribeUseCase(liquidationSignalUnsubscribeRepository)

        val stockCandleStickGetMultipleUseCase = GetMultipleUseCase(
                scope.get<AdditionalInformationRepository>(CANDLE_STICK_STOCK_QUALIFIER)
        )

        // This lookup and getAllMarketIndexRepository both resolve COMMODITY_QUALIFIER. As a
        // result, stockCommodityUseCase and uglyTechnicalUseCase read from the same kind of
        // source, and pointing either at a different source means changing its qualifier here.
        val getAllPopularIndexRepository =
            scope.get<AdditionalInformationRepository>(
                COMMODITY_QUALIFIER
            )
        val getAllMarketIndexRepository =
            scope.get<AdditionalInformationRepository>(
                COMMODITY_QUALIFIER
            )
        // Named arguments matter here. The two UnsubscribeUseCase values and the two GetAllUseCase
        // values each share a type, so a positional swap would still compile and would misroute
        // calls.
        return StockCalculationTargetRepositoryImpl(
            additionalInformationSubscribeUseCase = getTargetAfterSubscribeUseCase,
            additionalInformationUnScribeUseCase = unsubscribeUseCase,
            candleStickChartUseCase = stockCandleStickGetMultipleUseCase,
            liquidationSignalSubscribeUseCase = liquidationSignalSubscribeUseCase,
            liquidationSignalUnsubscribeUseCase = liquidationSignalUnsubscribeUseCase,
            stockCommodityUseCase = GetAllUseCase(repository = getAllPopularIndexRepository),
            uglyTechnicalUseCase = GetAllUseCase(repository = getAllMarketIndexRepository),
            dispatcherProvider = DefaultDispatcherProvider(),
            gson = scope.get(BACKEND2_GSON)
        )
    }

    /**
     * A single stateless instance, exposed as a static field for Java callers, serves every
     * resolution.
     */
    companion object {
        @JvmField
        val INSTANCE = StockCalculationTargetRepositoryFactory()
    }
}
