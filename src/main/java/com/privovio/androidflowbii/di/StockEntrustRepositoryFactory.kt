/*
 * Builds a StockEntrustRepository for Koin from use cases that are all backed by repositories
 * resolved under STOCK_ENTRUST_QUALIFIER. Subscribe and get-target are combined into a
 * GetTargetAfterSubscribeTargetUseCase, while unsubscribe stays separate. Both are passed to
 * StockEntrustRepositoryImpl together with the BACKEND2_GSON Gson.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust.StockEntrustRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust.StockEntrustRepositoryImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [StockEntrustRepository] 的 Koin Factory
 */
internal class StockEntrustRepositoryFactory private constructor():
    Function2<Scope, DefinitionParameters, StockEntrustRepository> {
    /**
     * Unlike the calculation-target factories, this one creates no DefaultDispatcherProvider, and
     * the implementation is given only the Gson and the two use cases. The parameters argument is
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockEntrustRepository {
        val subscribeUseCase = SubscribeUseCase(
            scope.get<AdditionalInformationRepository>(
                STOCK_ENTRUST_QUALIFIER
            )
        )

        val getTargetUseCase = GetTargetUseCase(
            scope.get<AdditionalInformationRepository>(
                STOCK_ENTRUST_QUALIFIER
            )
        )

        // Combining the two use cases gives the repository one subscribe entry point, which is
        // passed as stockEntrustSubscribeUseCase.
        val targetAfterSubscribeUseCase = GetTargetAfterSubscribeTargetUseCase(
            subscribeUseCase,
            getTargetUseCase
        )

        // Uses the same STOCK_ENTRUST_QUALIFIER as the subscription above, so unsubscribing
        // targets the same kind of repository.
        val unsubscribeUseCase = UnsubscribeUseCase(
            scope.get<AdditionalInformationRepository>(
                STOCK_ENTRUST_QUALIFIER
            )
        )

        return StockEntrustRepositoryImpl(
            gson = scope.get(BACKEND2_GSON),
            stockEntrustSubscribeUseCase = targetAfterSubscribeUseCase,
            stockEntrustUnsubscribeUseCase = unsubscribeUseCase
        )
    }

    /**
     * The private constructor leaves this field as the only instance, and the factory is
     * stateless, so sharing it is enough.
     */
    companion object {
        @JvmField
        val INSTANCE = StockEntrustRepositoryFactory()
    }
}
