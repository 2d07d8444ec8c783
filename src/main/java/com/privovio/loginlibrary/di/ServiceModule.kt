/*
 * Declares a Koin module of two singletons that fetch the device token and the cloud-message
 * token, reachable from outside only through the loginServiceModule getter.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.async.CloudMessageTokenGetter
import com.privovio.loginlibrary.module.async.DeviceTokenGetter
import com.privovio.loginlibrary.module.async.IGetCloudMessageToken
import com.privovio.loginlibrary.module.async.IGetDeviceToken
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private val serviceModule = module {
    single<IGetDeviceToken> {
        // Created once per Koin container; its shared preferences are resolved by the parameter's
        // type with no qualifier.
        DeviceTokenGetter(
            context = androidContext(),
            sharedPreferences = get()
        )
    }

    single<IGetCloudMessageToken> {
        // Its preference manager is resolved from the container by type.
        CloudMessageTokenGetter(
            sharedPreferenceManager = get()
        )
    }
}

/**
 * 各種 service
 * */
val loginServiceModule get() = serviceModule
