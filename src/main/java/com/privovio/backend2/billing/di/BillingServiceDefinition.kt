/*
 * Builds the BillingService singleton by letting the Retrofit registered under BACKEND2_RETROFIT
 * generate the interface's implementation.
 */
package com.privovio.backend2.billing.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.billing.service.BillingService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object BillingServiceDefinition : (Scope, DefinitionParameters) -> BillingService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BillingService {
        // That qualified Retrofit must already be defined in the container, or resolution fails
        // when this singleton is first created.
        val retrofit = scope.get<Retrofit>(qualifier = BACKEND2_RETROFIT)
        return retrofit.create(BillingService::class.java)
    }
}
