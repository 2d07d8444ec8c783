/*
 * Assembles a KLineUseCaseImpl for Koin from three scope lookups. These are the KLine repository
 * and two use case types that DtnoUseCaseDefinition and StockCalculationTargetUseCaseDefinition
 * return.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetUseCase
import com.privovio.androidflowbii.model.dtno.DtnoUseCase
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineRepository
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineUseCase
import com.privovio.androidflowbii.model.singlestock.otherCharts.KLineUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KLineUseCaseDefinition {
    operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): KLineUseCase {
        // Both use cases must be resolvable in this scope, and a missing binding makes scope.get
        // throw. They are fetched in constructor order.
        return KLineUseCaseImpl(
            scope.get<KLineRepository>(),
            scope.get<DtnoUseCase>(),
            scope.get<StockCalculationTargetUseCase>()
        )
    }
}
