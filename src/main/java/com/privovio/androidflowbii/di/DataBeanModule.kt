package com.privovio.androidflowbii.di

import android.content.Context
import android.content.SharedPreferences
import com.privovio.androidflowbii.module.customgroup.CustomGroupSettingImpl
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY_SHARED_PREFERENCES
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Registers the app's data beans that dataModule does not declare (dataModule applies it). Order
 * of definitions does not matter because Koin resolves them lazily on first get.
 */
val DataBeanModule: Module.() -> Unit = {
    //region - AppInfoSharedPreference -
    single<AppInfoSharedPreference>{
        AppInfoSharedPreference(
            sharedPreference = get(named("appInfoSharePreference")),
            gson = get(BACKEND2_GSON)
        )
    }

    single<SharedPreferences>(qualifier = named("appInfoSharePreference")) {
        androidContext().getSharedPreferences("appInfoSharePreference", Context.MODE_PRIVATE)
    }
    //endregion

    //region - CustomGroupSetting -
    factory<CustomGroupSetting> {
        // factory, not single: every get returns a new instance, so no state is shared between
        // callers.
        CustomGroupSettingImpl()
    }
    //endregion

    //region - KeyNameRepository -
    single<KeyNameRepository>(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY) {
        // The qualifier keeps this repository apart from any other KeyNameRepository binding;
        // callers must request it with the same qualifier.
        KeyNameRepositoryImpl(
            webPlatformStickyParseWeb = get(),
            sharedPreferences = get(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY_SHARED_PREFERENCES)
        )
    }
    //endregion
}
