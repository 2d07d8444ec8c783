/*
 * Builds a FuturesCalculationTargetRepository for Koin from use cases wired to qualified
 * AdditionalInformationRepository lookups. The subscribe, get-target and unsubscribe use cases all
 * resolve STOCK_CALCULATION_QUALIFIER, while the multi-fetch use case resolves
 * CANDLE_STICK_FUTURES_QUALIFIER. These go into FuturesCalculationTargetRepositoryImpl together
 * with a new DefaultDispatcherProvider and the BACKEND2_GSON Gson. The class holds no fields, so
 * one shared INSTANCE can serve every resolution, and each invoke call builds a fresh object graph
 * from the scope it is given.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget.FuturesCalculationTargetRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.futurescalculationtarget.FuturesCalculationTargetRepositoryImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class FuturesCalculationTargetRepositoryFactory private constructor():
        Function2<Scope, DefinitionParameters, FuturesCalculationTargetRepository> {
    /**
     * The definition parameters are never read, so every input comes from the scope. If a
     * qualifier is not registered there, Koin's scope.get throws before the repository is
     * constructed.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FuturesCalculationTargetRepository {
        // Combines the subscribe and get-target use cases into the single composite that the
        // repository takes as subscribeUseCase.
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

        val stockFuturesGetMultipleUseCase = GetMultipleUseCase(
                repository = scope.get<AdditionalInformationRepository>(CANDLE_STICK_FUTURES_QUALIFIER)
        )
        return FuturesCalculationTargetRepositoryImpl(
                subscribeUseCase = getTargetAfterSubscribeUseCase,
                unsubscribeUseCase = unsubscribeUseCase,
                getMultipleUseCase = stockFuturesGetMultipleUseCase,
                dispatcherProvider = DefaultDispatcherProvider(),
                gson = scope.get(BACKEND2_GSON)
        )
    }

    companion object {
        @JvmField
        val INSTANCE = FuturesCalculationTargetRepositoryFactory()
    }
}
