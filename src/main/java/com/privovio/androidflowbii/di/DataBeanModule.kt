package com.privovio.androidflowbii.di

import android.content.Context
import android.content.SharedPreferences
import com.privovio.androidflowbii.model.additionalInformation.data.MarketUpperInfoSharedFlow
import com.privovio.androidflowbii.model.selectionScreen.SignalSharedFlow
import com.privovio.androidflowbii.model.singlestock.HighLightEntryXSharedFlow
import com.privovio.androidflowbii.model.singlestock.ShowChartLimitUpAndLowSharedFlow
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartTypeSharedFlow
import com.privovio.androidflowbii.model.sort.SortSharedFlow
import com.privovio.androidflowbii.module.customgroup.CustomGroupSettingImpl
import com.privovio.androidflowbii.module.dynamiclink.TurnPageSharedFlow
import com.privovio.androidflowbii.module.sharepreference.AppInfoSharedPreference
import com.privovio.androidflowbii.module.sharepreference.ChartSharedPreference
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.module.sharepreference.UserInfoSharedPreference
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
 * Registers the app's data beans into a Koin module; apply it inside a module { } block. Order of
 * definitions does not matter because Koin resolves them lazily on first get.
 */
val DataBeanModule: Module.() -> Unit = {
    //region - DataSharedPreference -
    single<DataSharedPreference> {
        // The qualifier must match the one on the SharedPreferences definition below, or Koin
        // resolves the wrong file or fails with no definition found.
        DataSharedPreference(
            sharedPreferences = get<SharedPreferences>(named("dataSharePreference")),
            gson = get(BACKEND2_GSON)
        )
    }

    single<SharedPreferences>(qualifier = named("dataSharePreference")) {
        // The file name doubles as the qualifier; renaming it makes previously stored values
        // unreachable.
        androidContext().getSharedPreferences("dataSharePreference", Context.MODE_PRIVATE)
    }
    //endregion

    //region - UserInfoSharedPreference -
    single<UserInfoSharedPreference> {
        // Each preference wrapper gets its own qualified file, so keys in one cannot collide with
        // keys in another.
        UserInfoSharedPreference(
            sharedPreferences = get<SharedPreferences>(named("userInfoSharePreference")),
            gson = get(BACKEND2_GSON)
        )
    }

    single<SharedPreferences>(qualifier = named("userInfoSharePreference")) {
        // MODE_PRIVATE keeps the file readable only by this app's uid.
        androidContext().getSharedPreferences("userInfoSharePreference", Context.MODE_PRIVATE)
    }
    //endregion

    //region - ChartSharedPreference -
    single<ChartSharedPreference> {
        ChartSharedPreference(
            sharedPreferences = get<SharedPreferences>(named("chartSharePreference")),
            gson = get(BACKEND2_GSON)
        )
    }

    single<SharedPreferences>(qualifier = named("chartSharePreference")) {
        androidContext().getSharedPreferences("chartSharePreference", Context.MODE_PRIVATE)
    }
    //endregion

    //region - AppInfoSharedPreference -
    single<AppInfoSharedPreference>{
        AppInfoSharedPreference(
            sharedPreferences = get(named("appInfoSharePreference")),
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

    //region - Sort -

    single<SortSharedFlow> {
        // Needs the application context from androidContext, so startKoin must call androidContext
        // before this is first resolved.
        SortSharedFlow(context = androidContext())
    }

    //endregion

    //region - Show Chart Limit Up And Low

    single<ShowChartLimitUpAndLowSharedFlow>{
        // single: one shared flow instance, so every collector sees values emitted by any emitter.
        ShowChartLimitUpAndLowSharedFlow()
    }

    //endregion

    //region - RealTime Chart Type

    single<RealTimeChartTypeSharedFlow> {
        RealTimeChartTypeSharedFlow()
    }

    //endregion

    //region - Market Upper Info

    single<MarketUpperInfoSharedFlow> {
        MarketUpperInfoSharedFlow()
    }

    //endregion

    //region Highlight Entry X

    factory<HighLightEntryXSharedFlow> {
        // Unlike the other flows this is a factory, so each injection gets its own flow and
        // emissions are not shared across screens.
        HighLightEntryXSharedFlow()
    }

    //endregion

    //region Signal

    single<SignalSharedFlow> {
        SignalSharedFlow()
    }

    //endregion

    //region Turn Page

    single<TurnPageSharedFlow> {
        TurnPageSharedFlow()
    }

    //endregion
}
