package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.model.filter.FilterUseCase
import com.privovio.androidflowbii.model.filter.FilterUseCaseImpl
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigRepository
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigUseCase
import com.privovio.androidflowbii.model.remoteconfig.RemoteConfigUseCaseImpl
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailUseCase
import com.privovio.androidflowbii.model.singlestock.fivedetail.FiveDetailUseCaseImpl
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DataModuleDefinitions {

    /**
     * Each get() resolves by the declared parameter type, so every dependency must already be
     * registered in Koin or resolution fails when this use case is requested.
     */
    val filterUseCaseDefinition: Scope.(DefinitionParameters) -> FilterUseCase = {
        FilterUseCaseImpl(
            dtnoUseCase = get(),
            indexCalculationTargetUseCase = get(),
            marketUpperInfoSharedFlow = get()
        )
    }

    val fiveDetailUseCaseDefinition: Scope.(DefinitionParameters) -> FiveDetailUseCase = {
        FiveDetailUseCaseImpl(
            stockEntrustUseCase = get(),
            stockCalculationTargetUseCase = get(),
            fiveDetailRepository = get()
        )
    }

    /**
     * Dependencies are resolved by explicit class, so only the UserInfoSharedPreference and
     * RemoteConfigRepository bindings are used, in that argument order.
     */
    val remoteConfigUseCaseDefinition: Scope.(DefinitionParameters) -> RemoteConfigUseCase = {
        RemoteConfigUseCaseImpl(
            get(UserInfoSharedPreference::class),
            get(RemoteConfigRepository::class)
        )
    }
}
