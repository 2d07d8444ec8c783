/*
 * Registers with Koin a factory for each screen's ViewModel, so screens obtain them through Koin
 * rather than building them. Each get() resolves a constructor argument by its type from other
 * loaded modules, so every needed type must be declared there or creation fails when the ViewModel
 * is first requested. Two entries differ: one takes an argument from the caller, and one can be
 * reached only through a qualifier.
 */
package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.view.StartViewModel
import com.privovio.androidflowbii.view.base.BaseViewModel
import com.privovio.androidflowbii.view.customgroup.CustomGroupViewModel
import com.privovio.androidflowbii.view.dealdetail.DealDetailViewModel
import com.privovio.androidflowbii.view.filter.FilterViewModel
import com.privovio.androidflowbii.view.fiveentrust.FiveEntrustViewModel
import com.privovio.androidflowbii.view.market.MarketViewModel
import com.privovio.androidflowbii.view.more.MoreViewModel
import com.privovio.androidflowbii.view.purchase.PurchaseViewModel
import com.privovio.androidflowbii.view.selectionscreen.SelectionScreenViewModel
import com.privovio.androidflowbii.view.selectionscreen.subfragment.StockListViewModel
import com.privovio.androidflowbii.view.singlestock.SingleStockViewModel
import com.privovio.androidflowbii.view.singlestock.fivedetail.FiveDetailViewModel
import com.privovio.androidflowbii.view.singlestock.kline.KLineViewModel
import com.privovio.androidflowbii.view.singlestock.realtime.RealTImeViewModel
import com.privovio.androidflowbii.view.webview.WebViewModel
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

@ExperimentalCoroutinesApi
@FlowPreview
const val BASE_VIEW_MODEL_NAME = "baseViewmodel"

/**
 * Any request for BaseViewModel must pass this qualifier, because its registration below is keyed
 * by it.
 */
val BASE_VIEW_MODEL_QUALIFIER = named(BASE_VIEW_MODEL_NAME)

/**
 * ViewModel Module
 */
val viewModelModule = module {
    viewModel { SelectionScreenViewModel(get(), get(), get(), get(), get()) }
    viewModel { StockListViewModel(get(), get(), get(), get()) }
    // The settings and Gson arguments are looked up by named qualifiers, so they get the
    // backend-specific bindings and not an unqualified instance of the same type.
    viewModel<StartViewModel> {
        StartViewModel(
            remoteConfig = get(),
            remoteConfigUseCase = get(),
            appInfoSharedPreference = get(),
            backendSetting = get(BACKEND2_SETTING),
            get(BACKEND2_GSON),
            get()

        )
    }
    viewModel { MarketViewModel(get(),get(),get()) }
    viewModel { CustomGroupViewModel(get(), get()) }
    viewModel { SingleStockViewModel(get(), get(), get()) }
    viewModel { RealTImeViewModel(get(), get(), get(), get(), get()) }
    viewModel { KLineViewModel(get(), get(), get()) }

    // stockKey does not come from the graph: the caller must supply it as a parameter
    // (parametersOf) when requesting this ViewModel, or resolution fails.
    viewModel { (stockKey: String) -> FiveDetailViewModel(get(), stockKey) }
    viewModel { FiveEntrustViewModel(get(), get(), get()) }
    viewModel { DealDetailViewModel(get()) }
    viewModel { WebViewModel(get()) }
    viewModel { MoreViewModel(get()) }
    viewModel { PurchaseViewModel(get(), get()) }
    viewModel { FilterViewModel(get()) }
    // Because this entry is keyed by the qualifier, a request for BaseViewModel without it finds
    // no definition.
    viewModel(BASE_VIEW_MODEL_QUALIFIER) { BaseViewModel(get(), get(), get(), get(), get(), get()) }
}
