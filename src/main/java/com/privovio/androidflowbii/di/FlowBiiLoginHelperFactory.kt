package com.privovio.androidflowbii.di

import com.privovio.androidflowbii.module.login.FlowBiiLoginHelper
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * FlowBII login helper
 */
val FlowBiiLoginHelperFactory: Function2<Scope, DefinitionParameters, FlowBiiLoginHelper> = {
    scope: Scope, _: DefinitionParameters ->
    FlowBiiLoginHelper(scope.get(
        clazz = Setting::class,
        qualifier = BACKEND2_SETTING,
        parameters = null
    ), scope.get(
        clazz = LoginLibrarySharedPreferenceManager::class,
        qualifier = null,
        parameters = null
    ), scope.get(
        clazz = LoginLibrarySharedPreferenceManager::class,
        qualifier = null,
        parameters = null
    ))
}
