/*
 * Assembles a StockCalculationAllRepository from use cases built around qualified
 * AdditionalInformationRepository bindings. The subscribe, get-all and unsubscribe use cases are
 * wired to the STOCK_CALCULATION_QUALIFIER repository. The two extra get-all use cases read from
 * the COMMODITY_QUALIFIER repository. The use cases are constructed here rather than resolved from
 * Koin, so only the repositories come from the scope.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation.StockCalculationAllRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation.StockCalculationAllRepositoryImpl
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllAfterSubscribeAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockCalculationRepositoryDefinition :
    (Scope, DefinitionParameters) -> StockCalculationAllRepository {
    /**
     * Each scope.get call below resolves on its own. Whether the three STOCK_CALCULATION_QUALIFIER
     * lookups, or the two COMMODITY_QUALIFIER ones, yield one shared instance depends on how those
     * bindings are registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): StockCalculationAllRepository {
        // GetAllAfterSubscribeAllUseCase receives a subscribe use case and a get-all use case over
        // the same qualified binding. DefaultDispatcherProvider is created directly here instead
        // of being taken from the scope.
        return StockCalculationAllRepositoryImpl(
            additionalInformationSubscribeUseCase = GetAllAfterSubscribeAllUseCase(
                subscribeUseCase = SubscribeUseCase(
                    repository = scope.get<AdditionalInformationRepository>(qualifier = STOCK_CALCULATION_QUALIFIER)
                ),
                getAllUseCase = GetAllUseCase(
                    repository = scope.get<AdditionalInformationRepository>(qualifier = STOCK_CALCULATION_QUALIFIER)
                )
            ),
            additionalInformationUnScribeUseCase = UnsubscribeUseCase(
                repository = scope.get<AdditionalInformationRepository>(qualifier = STOCK_CALCULATION_QUALIFIER)
            ),
            stockCommodityUseCase = GetAllUseCase(
                repository = scope.get<AdditionalInformationRepository>(qualifier = COMMODITY_QUALIFIER)
            ),
            uglyTechnicalUseCase = GetAllUseCase(
                repository = scope.get<AdditionalInformationRepository>(qualifier = COMMODITY_QUALIFIER)
            ),
            dispatcherProvider = DefaultDispatcherProvider()
        )
    }
}
