/*
 * Koin modules that wire the custom group kit. The base module holds the shared preferences and a
 * lenient Gson, the database module holds the search history database, and the model module holds
 * the search provider and the popular-search use case. The view model module builds each screen's
 * view model from these parts. The view model definitions resolve CustomGroupSetting, the backend
 * Setting under BACKEND2_SETTING and the key-name repository under its qualifier, so all three
 * must be declared in a loaded module before any view model is requested.
 */
package com.privovio.cunstomgroup.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.search.ISearchProvider
import com.privovio.cunstomgroup.model.search.SearchApi
import com.privovio.cunstomgroup.model.search.SearchProvider
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCase
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCaseImpl
import com.privovio.cunstomgroup.model.search.room.SearchHistoryDataBase
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.shared.SharedPreferencesManager
import com.privovio.cunstomgroup.view.addstock.AddStockViewModel
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import com.privovio.cunstomgroup.viewmodel.SearchViewModel
import android.content.Context
import com.google.gson.GsonBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Public qualifier binding the stock key-name repository; view models resolve it by this name, so
 * the string must match where that repository is declared, misspelling included.
 */
val CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY = named("custom_group_stokc_key_name_repository")

/**
 * Public qualifier of the SharedPreferences that keep the last stock key-name map
 * (model.stockkeyanme.KeyNameRepositoryImpl).
 */
val CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY_SHARED_PREFERENCES =
    named("custom_group_stock_key_name_repository_shared_preferences")

/**
 * Private qualifier so this module's lenient Gson never collides with an unqualified Gson
 * registered elsewhere.
 */
private val gsonQualifier = named("custom_group_gson_name")

/**
 * Each viewModel block runs whenever a new view model instance is needed, and a get() without a
 * qualifier resolves by type alone.
 */
val customGroupViewModelModules = module {
    // The key-name repository is looked up lazily, so a missing binding under
    // CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY fails when this view model is created, not when the
    // app starts.
    viewModel<CustomGroupOperationViewModel> {
        val setting = get<CustomGroupSetting>()
        // A new CustomGroupApi and CustomGroupProvider are built per view model, so providers are
        // not shared between screens.
        val api = CustomGroupApi(get())
        CustomGroupOperationViewModel(
            operationProvider = CustomGroupProvider(api = api, setting = setting),
            keyNameRepository = get(
                CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY
            ),
            customGroupSetting = get()
        )
    }

    viewModel<SearchViewModel> {
        // Factory-scoped, so each SearchViewModel gets a fresh use case instance.
        val popularSearchUseCase: PopularSearchUseCase = get()
        val setting = get<CustomGroupSetting>()
        val api = CustomGroupApi(get())
        // iSearchProvider resolves to the single SearchProvider from customGroupModelModule, so
        // every SearchViewModel shares that one instance while its group provider is its own.
        SearchViewModel(
            popularSearchUseCase = popularSearchUseCase,
            iCustomGroupProvider = CustomGroupProvider(api = api, setting = setting),
            iSearchProvider = get(),
            customGroupSetting = get()
        )
    }

    /**
     * 需要傳進來的參數
     */
    viewModel { (id: String, position: Int) ->
        AddStockViewModel(id, position)
    }

    // The type is inferred from the EditCustomGroupViewModel returned. The first constructor
    // argument is passed by position and the rest by name.
    viewModel {
        val customGroupSetting = get<CustomGroupSetting>()
        val setting = get<CustomGroupSetting>()
        val api = CustomGroupApi(get())

        EditCustomGroupViewModel(
            customGroupSetting,
            operationProvider = CustomGroupProvider(api = api, setting = setting),
            keyNameRepository = get(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY)
        )
    }
}

/**
 * SearchProvider here also needs SearchHistoryDataBase from customGroupDatabaseModule and the
 * BACKEND2_SETTING binding from the backend module.
 */
val customGroupModelModule = module {

    factory<PopularSearchUseCase> {
        PopularSearchUseCaseImpl(sharedPreferencesManager = get(), get())
    }

    single<ISearchProvider> {
        // memberGuid is read once when this single is first created; a later identity change does
        // not reach the existing provider.
        SearchProvider(
            customGroupSetting = get(),
            memberGuid = get<Setting>(BACKEND2_SETTING).identityToken.memberGuid,
            searchApi = SearchApi(get()),
            searchDao = get<SearchHistoryDataBase>().searchDao(),
        )
    }
}

val customGroupBaseModule = module {
    // One SharedPreferencesManager for the app, serialising with the qualified lenient Gson below.
    // Koin resolves definitions on first use, so declaring that Gson later in the module works.
    single {
        SharedPreferencesManager(
            context = androidContext(),
            gsonConverter = get(gsonQualifier)
        )
    }
    single(qualifier = CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY_SHARED_PREFERENCES) {
        // This file name fixes where the stored key-name maps live; renaming it leaves maps saved
        // under the old name unread.
        androidContext().getSharedPreferences("customGroup_stockKeyName_sharedPreferences", Context.MODE_PRIVATE)
    }
    // Lenient parsing tolerates malformed stored JSON, and serializeNulls keeps null fields in
    // saved preferences.
    single(qualifier = gsonQualifier) {
        GsonBuilder()
            .setLenient()
            .serializeNulls()
            .create()
    }
}

val customGroupDatabaseModule = module {
    // One database instance per app, built with the backend and group settings.
    single {
        // The database is built on first request with the settings current at that moment, and it
        // stays the same instance for as long as the module is loaded.
        SearchHistoryDataBase.create(
            context = androidContext(),
            setting = get(BACKEND2_SETTING),
            customGroupSetting = get()
        )
    }
}
