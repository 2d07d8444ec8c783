/*
 * Adapts ProfileWeb calls to the SignUpRepository contract as Kotlin Result values. The parameters
 * chain three steps: request a verify code for a phone or email, exchange that code for a
 * registration code, then finish with the registration code and a password. Completion calls keep
 * only Unit, code lookups keep only the registrationCode field, and failures pass the same
 * exception through.
 */
package com.privovio.loginlibrary.module.repository.singup

import com.privovio.backend2.profile.service.ProfileWeb

internal class SignUpRepositoryImpl(private val profileWeb: ProfileWeb) : SignUpRepository {

    override suspend fun finishSignUpByCellPhone(registrationCode: String, cellphone: String, password: String): Result<Unit> {
        // ProfileWeb takes the phone before the registration code, so the arguments are reordered
        // from this method's signature.
        return profileWeb.signUpCompleteByPhone(cellphone, registrationCode, password).fold(
            onSuccess = {
                Result.success(Unit)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun finishSignUpByEmail(registrationCode: String, email: String, password: String): Result<Unit> {
        // As on the phone path, the email goes first and then the registration code.
        return profileWeb.signUpCompleteByEmail(email, registrationCode, password).fold(
            onSuccess = {
                Result.success(Unit)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun getRegistrationCodeByCellPhone(verifyCode: String, cellphone: String): Result<String> {
        return profileWeb.getRegistrationCodeByPhone(verifyCode, cellphone).fold(
            onSuccess = {
                Result.success(it.registrationCode)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun getRegistrationCodeByEmail(verifyCode: String, email: String): Result<String> {
        return profileWeb.getRegistrationCodeByEmail(verifyCode, email).fold(
            onSuccess = {
                Result.success(it.registrationCode)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun requestVerifyCodeByCellPhone(cellphone: String): Result<Unit> {
        // ProfileWeb already returns Result<Unit>, so no mapping is needed.
        return profileWeb.signUpByPhone(cellphone)
    }

    override suspend fun requestVerifyCodeByEmail(email: String): Result<Unit> {
        return profileWeb.signUpByEmail(email)
    }
}
