/*
 * Rejects a malformed email address with a failed Result and otherwise asks the sign-up repository
 * to send a verification code to it.
 */
package com.privovio.loginlibrary.module.usecase.email.requestverifycode

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository

class RequestEmailVerifyCodeUseCase(
    private val signUpRepository: SignUpRepository
) {

    suspend operator fun invoke(email: String): Result<Unit> {
        // check email
        if (email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches().not()) {
            return Result.failure(EmailFormatException())
        }
        // The repository's Result is returned as is, with no further mapping.
        return signUpRepository.requestVerifyCodeByEmail(email)
    }
}
