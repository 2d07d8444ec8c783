/*
 * Builds the BillingWebImpl singleton from three beans looked up when it is created:
 * BillingService, plus the Gson and Setting registered under the BACKEND2 qualifiers.
 */
package com.privovio.backend2.billing.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.billing.service.BillingService
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.BillingWebImpl
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillingWebDefinition : (Scope, DefinitionParameters) -> BillingWeb {
    /**
     * BillingService is fetched without a qualifier, matching its unqualified registration in
     * BillingModuleDefinition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BillingWeb = BillingWebImpl(
        service = scope.get<BillingService>(),
        gson = scope.get<Gson>(qualifier = BACKEND2_GSON),
        setting = scope.get<Setting>(qualifier = BACKEND2_SETTING)
    )
}
