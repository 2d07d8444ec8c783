/*
 * Requests a new authorization of the given type from the auth manager, passing the stored time as
 * the subject id, and throws any failure from the returned Result.
 */
package com.privovio.loginlibrary.module

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType

internal class FetchAuthSuspendLambda(
    private val module: LoginModule,
    private val type: AuthorizationType,
    private val time: Long
){

    /**
     * 取得 新Auth
     */
    suspend fun fetchAuth() {
        module.authManager.getAuthFromService(type = type, subjectId = time).getOrThrow()
    }
}
