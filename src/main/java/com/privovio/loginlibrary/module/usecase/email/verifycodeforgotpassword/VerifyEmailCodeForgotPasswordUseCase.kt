/*
 * Checks a forgot-password verification code and email locally before asking the repository to
 * verify them; any format failure returns early, so the repository is never called.
 */
package com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository

class VerifyEmailCodeForgotPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) {
    suspend operator fun invoke(code: String, email: String): Result<Unit> {

        // The code is checked first, so when both inputs are bad only VerifyCodeFormatException is
        // returned; "12a4" or an empty code fails here.
        if (!code.matches(Regex("^[0-9]+$"))) {
            return Result.failure(VerifyCodeFormatException())
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Result.failure(EmailFormatException())
        }

        return forgotPasswordRepository.verifyTheCodeByEmail(code, email)
    }
}
