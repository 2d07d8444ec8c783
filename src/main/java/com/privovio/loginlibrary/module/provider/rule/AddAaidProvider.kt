/*
 * Suspending contract to add an AAID, with the outcome returned as a Result.
 */
package com.privovio.loginlibrary.module.provider.rule

import kotlin.Result

internal interface AddAaidProvider {

    suspend fun addAaid(): Result<Unit>
}
