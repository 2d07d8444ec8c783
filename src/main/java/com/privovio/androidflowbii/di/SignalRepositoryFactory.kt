/*
 * Builds a SignalRepository for Koin by wrapping repositories resolved under SIGNAL_QUALIFIER in
 * signal, subscribe and unsubscribe use cases, then handing them to SignalRepositoryImpl. The
 * parameters argument is unused, and INSTANCE is the single stateless object that gets invoked.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepository
import com.privovio.androidflowbii.model.additionalInformation.repository.signal.SignalRepositoryImpl
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class SignalRepositoryFactory private constructor(): Function2<Scope, DefinitionParameters, SignalRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignalRepository {
        // All three lookups share one qualifier. Whether they return one object or three depends
        // on how SIGNAL_QUALIFIER is declared in the Koin module.
        val signalRepository = scope.get<AdditionalInformationRepository>(SIGNAL_QUALIFIER)
        val subscribeRepository = scope.get<AdditionalInformationRepository>(SIGNAL_QUALIFIER)
        val unsubscribeRepository = scope.get<AdditionalInformationRepository>(SIGNAL_QUALIFIER)

        // The arguments are positional, so their order must match SignalRepositoryImpl's
        // constructor.
        return SignalRepositoryImpl(SignalUseCase(signalRepository), SubscribeUseCase(subscribeRepository), UnsubscribeUseCase(unsubscribeRepository))
    }

    companion object {
        @JvmField
        val INSTANCE = SignalRepositoryFactory()
    }
}
