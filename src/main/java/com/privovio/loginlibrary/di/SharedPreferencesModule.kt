/*
 * Registers in Koin the member-profile preferences file, the login library's preference manager
 * and a backend2 Setting. The Setting is built from that manager, so it needs the manager binding.
 */
package com.privovio.loginlibrary.di

import android.content.Context
import android.content.SharedPreferences
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.util.Backend2Setting
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * 會員資訊的 shared Preference key
 * */
const val LOGIN_LIBRARY_MEMBER_PROFILE_KEY =
    "loginLibrary_member_profile_sharedPreferences_key"

/**
 * 用來取出會員 profile 的 named
 * */
val LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED = named("login_library_memberProfile_named")

private val sharedPreferencesModule = module {
    // Bound under a qualifier, so callers must ask for it with
    // LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED; MODE_PRIVATE keeps the file to this app.
    single<SharedPreferences>(LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED) {
        androidContext().getSharedPreferences(
            LOGIN_LIBRARY_MEMBER_PROFILE_KEY,
            Context.MODE_PRIVATE
        )
    }

    /**
     * 取出會員資訊 shared preference
     * */
    single {
        LoginLibrarySharedPreferenceManager.getInstance(androidContext())
    }

    /**
     * backend2 setting
     * */
    single<Setting>(BACKEND2_SETTING, override = true) {
        // override = true lets this definition replace a Setting already declared under
        // BACKEND2_SETTING instead of failing on the duplicate.
        Backend2Setting(get<LoginLibrarySharedPreferenceManager>())
    }
}


/**
 * 各種 shared preference 來源
 * */
val loginSharedPreferencesModule get() = sharedPreferencesModule
