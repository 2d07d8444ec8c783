/*
 * Starts a password reset by email. The plain email string is the whole request and is passed as
 * the account to forgotPasswordForEmail. A successful call with a body yields its response code,
 * while a failed call or a null body yields a failed Result.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service

/**
 * 忘記密碼
 */
class ForgotPasswordService : Backend2Service<String, ForgotPasswordService.EmailForgotPassword>() {
    class EmailForgotPassword(
        val responseCode: Int
    )

    private val commonWeb = getKoin().get<CommonWeb>()
    override suspend fun request(email: String): Result<EmailForgotPassword> {
        val forgotPasswordResponseResult = commonWeb.forgotPasswordForEmail(
            account = email
        )
        val forgotPasswordResponse = forgotPasswordResponseResult.getOrNull()
        if (forgotPasswordResponseResult.isSuccess && forgotPasswordResponse != null) {
            return try {
                // When the body omits responseCode, the reported code is -1, the same fallback
                // used for email registration.
                Result.success(
                    EmailForgotPassword(
                        responseCode = forgotPasswordResponse.responseCode ?: -1
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            return Result.failure(forgotPasswordResponseResult.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
