/*
 * Assembles an IndexCalculationTargetRepository for Koin from qualified
 * AdditionalInformationRepository lookups. Subscription, target reads and unsubscription resolve
 * STOCK_CALCULATION_QUALIFIER, the commodity list resolves COMMODITY_QUALIFIER, and candlestick
 * data resolves CANDLE_STICK_INDEX_QUALIFIER. The resulting use cases, a new
 * DefaultDispatcherProvider and the BACKEND2_GSON Gson are passed into
 * IndexCalculationTargetRepositoryImpl. The factory keeps no state, so INSTANCE is reused for
 * every resolution and the parameters argument is ignored.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget.IndexCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget.IndexCalculationTargetRepositoryImpl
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

internal class IndexCalculationTargetRepositoryFactory private constructor() :
    Function2<Scope, DefinitionParameters, IndexCalculationTargetRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IndexCalculationTargetRepository {
        // Both inner use cases resolve STOCK_CALCULATION_QUALIFIER, the same qualifier as the
        // unsubscribe path below, so subscribing and unsubscribing go through the same kind of
        // repository.
        val getTargetAfterSubscribeUseCase = GetTargetAfterSubscribeTargetUseCase(
            subscribeUseCase = SubscribeUseCase(
                scope.get<AdditionalInformationRepository>(
                    STOCK_CALCULATION_QUALIFIER
                )
            ),
            getTargetUseCase = GetTargetUseCase(
                scope.get<AdditionalInformationRepository>(
                    STOCK_CALCULATION_QUALIFIER
                )
            )
        )

        val unsubscribeUseCase = UnsubscribeUseCase(
            scope.get(
                STOCK_CALCULATION_QUALIFIER
            )
        )

        // Resolved under COMMODITY_QUALIFIER. Below, it is wrapped in GetAllUseCase and passed as
        // indexCommodityUseCase.
        val getAllPopularIndexRepository =
            scope.get<AdditionalInformationRepository>(
                COMMODITY_QUALIFIER
            )

        val stockIndexGetMultipleUseCase = GetMultipleUseCase(
            repository = scope.get<AdditionalInformationRepository>(CANDLE_STICK_INDEX_QUALIFIER)
        )

        // Local names differ from the constructor's parameter names. The unsubscribe use case goes
        // in as additionalInformationUnScribeUseCase, and the multi-fetch use case goes in as
        // candleStickChartUseCase.
        return IndexCalculationTargetRepositoryImpl(
            additionalInformationSubscribeUseCase = getTargetAfterSubscribeUseCase,
            additionalInformationUnScribeUseCase = unsubscribeUseCase,
            indexCommodityUseCase = GetAllUseCase(repository = getAllPopularIndexRepository),
            candleStickChartUseCase = stockIndexGetMultipleUseCase,
            dispatcherProvider = DefaultDispatcherProvider(),
            gson = scope.get(BACKEND2_GSON)
        )
    }

    companion object {
        @JvmField
        val INSTANCE = IndexCalculationTargetRepositoryFactory()
    }

}
