/*
 * Validates an email address and, if it matches Android's email pattern, asks the forgot-password
 * repository to send a verification code; otherwise it returns a failed Result without contacting
 * the repository.
 */
package com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository

class RequestEmailVerifyCodeForgotPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) {

    suspend operator fun invoke(email: String): Result<Unit> {
        // check email
        if (email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches().not()) {
            // An empty address fails here before the pattern is tried.
            return Result.failure(EmailFormatException())
        }
        return forgotPasswordRepository.requestVerifyCodeByEmail(email)
    }
}
