/*
 * Suspending contract that fetches an Authorization for an authorization type and a numeric
 * subject id, wrapped in a Result.
 */
package com.privovio.loginlibrary.module.provider.rule

import com.privovio.loginlibrary.module.variable.Authorization
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import kotlin.Result

internal interface AuthProvider {

    suspend fun getAuth(
        type: AuthorizationType,
        subjectId: Long
    ):Result<Authorization>
}
