/*
 * Suspending contract that reads cell-phone account info and the member profile from a service,
 * each wrapped in a Result.
 */
package com.privovio.loginlibrary.module.provider.rule

import com.privovio.loginlibrary.module.variable.AccountInfo
import com.privovio.loginlibrary.module.variable.MemberProfile
import kotlin.Result

internal interface MemberProfileProvider {
    suspend fun getCellPhoneAccountInfo(): Result<AccountInfo>
    suspend fun getMemberProfileFromService(): Result<MemberProfile>
}
