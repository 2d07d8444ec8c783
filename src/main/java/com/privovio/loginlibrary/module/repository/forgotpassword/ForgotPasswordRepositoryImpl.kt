/*
 * Implements the recovery contract by forwarding every call directly to ProfileWeb, with no
 * validation, caching or state of its own. Each method returns ProfileWeb's Result unchanged, so
 * success and failure are decided entirely by the backend calls.
 */
package com.privovio.loginlibrary.module.repository.forgotpassword

import com.privovio.backend2.profile.service.ProfileWeb

class ForgotPasswordRepositoryImpl(
    private val profileWeb: ProfileWeb,
) : ForgotPasswordRepository {

    override suspend fun requestVerifyCodeByCellphone(cellphone: String): Result<Unit> {
        return profileWeb.sendVerificationSms(cellphone)
    }

    override suspend fun requestVerifyCodeByEmail(email: String): Result<Unit> {
        return profileWeb.sendVerificationEmail(email)
    }

    override suspend fun resetPasswordByCellphone(
        newPassword: String,
        code: String,
        cellphone: String
    ): Result<Unit> {
        // Named arguments map the generic code onto smsCode, so the differing parameter orders of
        // the two APIs cannot swap values.
        return profileWeb.resetPasswordBySms(
            smsCode = code,
            cellphone = cellphone,
            newPassword = newPassword
        )
    }

    override suspend fun resetPasswordByEmail(
        newPassword: String,
        code: String,
        email: String
    ): Result<Unit> {
        return profileWeb.resetPasswordByEmail(
            emailCode = code,
            email = email,
            newPassword = newPassword
        )
    }

    /**
     * Return types here are inferred from the ProfileWeb calls and must stay compatible with
     * Result<Unit> to satisfy the overrides.
     */
    override suspend fun verifyTheCodeByCellphone(code: String, cellphone: String) = profileWeb.checkCodeSms(phone = cellphone,code = code)
    override suspend fun verifyTheCodeByEmail(code: String, email: String)= profileWeb.checkCodeEmail(email = email,code = code)
}
