/*
 * Suspending contract to log in automatically with no inputs, with the outcome returned as a
 * Result.
 */
package com.privovio.loginlibrary.module.provider.rule

import kotlin.Result

internal interface AutoLoginProvider {

    suspend fun autoLogin(): Result<Unit>
}
