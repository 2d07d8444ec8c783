/*
 * Refreshes the member-profile part of the member profile cache, then rethrows the failure from
 * the returned Result, if any.
 */
package com.privovio.loginlibrary.module

import com.privovio.loginlibrary.util.MemberProfileCache

internal class UpdateMemberProfileLambda(
    private val module: LoginModule
){
    /**
     * [更新]  User Info
     */
   suspend fun updateMemberProfile() {
       module.memberProfileCache.update(MemberProfileCache.Update.MemberProfile).getOrThrow()
   }
}
