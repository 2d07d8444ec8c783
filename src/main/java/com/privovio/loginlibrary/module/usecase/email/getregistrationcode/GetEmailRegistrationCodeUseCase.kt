/*
 * Checks a digits-only verification code, then an email address, and only when both pass asks the
 * sign-up repository for a registration code.
 */
package com.privovio.loginlibrary.module.usecase.email.getregistrationcode

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository

class GetEmailRegistrationCodeUseCase(
    private val signUpRepository: SignUpRepository
) {

    suspend operator fun invoke(verifyCode: String, email: String): Result<String> {
        // check verifyCode
        if (verifyCode.matches(Regex("^[0-9]+$")).not()) {
            // An empty code fails too, since the pattern needs at least one digit; with both
            // inputs bad, this error wins.
            return Result.failure(VerifyCodeFormatException())
        }
        // check email
        if (email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches().not()) {
            return Result.failure(EmailFormatException())
        }
        return signUpRepository.getRegistrationCodeByEmail(verifyCode, email)
    }
}
