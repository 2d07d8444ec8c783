/*
 * Registers one Koin singleton MemberProfileCache, built from a qualified SharedPreferences and a
 * MemberProfileManager over a data provider that uses CommonWeb and CellphoneWeb.
 */
package com.privovio.loginlibrary.di

import android.content.SharedPreferences
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.loginlibrary.module.manager.MemberProfileManager
import com.privovio.loginlibrary.module.provider.data.MemberProfileDataProvider
import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.dsl.module

val memberProfileCacheModule = module {
    // As a single, the chain is built once, on first request, and then reused; the provider and
    // manager are made here, not resolved from Koin, so no other definition shares them.
    single {
        // The qualifier picks one named SharedPreferences; resolution fails if none is registered
        // under it.
        val sharedPreferencesForMemberProfile: SharedPreferences = get(qualifier = LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED)
        val commonWeb: CommonWeb = get()
        val cellphoneWeb: CellphoneWeb = get()
        val memberProfileDataProvider = MemberProfileDataProvider(commonWeb = commonWeb, cellphoneWeb = cellphoneWeb)
        val memberProfileManager = MemberProfileManager(memberProfileDataProvider)
        MemberProfileCache(
            sharedPreferences = sharedPreferencesForMemberProfile,
            manager = memberProfileManager
        )
    }
}
