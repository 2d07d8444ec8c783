/*
 * Suspending contract to set a notify token, with the outcome returned as a Result.
 */
package com.privovio.loginlibrary.module.provider.rule

import kotlin.Result

internal interface AddMemberTokenProvider {

    suspend fun setNotifyToken(): Result<Unit>
}
