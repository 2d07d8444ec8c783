/*
 * Declares password recovery over two channels, cellphone and email, each with request-code,
 * verify-code and reset steps; every operation suspends and reports success or failure as
 * Result<Unit>.
 */
package com.privovio.loginlibrary.module.repository.forgotpassword

interface ForgotPasswordRepository {
    suspend fun requestVerifyCodeByCellphone(cellphone: String): Result<Unit>

    suspend fun verifyTheCodeByCellphone(
        code: String,
        cellphone: String
    ): Result<Unit>

    /**
     * Arguments run new password, code, then contact; positional callers must keep this order.
     */
    suspend fun resetPasswordByCellphone(
        newPassword: String,
        code: String,
        cellphone: String
    ): Result<Unit>


    suspend fun requestVerifyCodeByEmail(
        email: String
    ): Result<Unit>

    suspend fun resetPasswordByEmail(
        newPassword: String,
        code: String,
        email: String
    ): Result<Unit>

    suspend fun verifyTheCodeByEmail(
        code: String,
        email: String
    ): Result<Unit>
}
