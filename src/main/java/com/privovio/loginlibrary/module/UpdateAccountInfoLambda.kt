/*
 * Refreshes the account-info part of the member profile cache, then rethrows the failure from the
 * returned Result, if any.
 */
package com.privovio.loginlibrary.module

import com.privovio.loginlibrary.util.MemberProfileCache

internal class UpdateAccountInfoLambda (
    private val module: LoginModule
){
    /**
     * [更新]  AccountInfo
     */
    suspend fun updateAccountInfo() {
        module.memberProfileCache.update(MemberProfileCache.Update.AccountInfo).getOrThrow()
    }
}
