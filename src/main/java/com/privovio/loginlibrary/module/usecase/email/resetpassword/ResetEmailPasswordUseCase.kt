/*
 * Validates password-reset input, then sends the new password, code and email to the
 * forgot-password repository. Checks run in order (strength, confirmation match, code digits,
 * email format), and the first failure returns as a failed Result without calling the repository.
 */
package com.privovio.loginlibrary.module.usecase.email.resetpassword

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.password.PasswordStrengthRestrictionUseCase

class ResetEmailPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository,
    private val passwordStrengthRestrictionUseCase: PasswordStrengthRestrictionUseCase = PasswordStrengthRestrictionUseCase()
) {
    suspend operator fun invoke(
        password: String,
        confirmPassword: String,
        code: String,
        email: String
    ): Result<Unit> {
        // check password
        if (passwordStrengthRestrictionUseCase.invoke(password).not()) {
            return Result.failure(PasswordFormatException())
        }
        if (password != confirmPassword) {
            // Exact, case-sensitive comparison; a weak password that also mismatches reports
            // PasswordFormatException, since strength is checked first.
            return Result.failure(PasswordNotTheSameException())
        }
        // check verifyCode
        if (code.matches(Regex("^[0-9]+$")).not()) {
            return Result.failure(VerifyCodeFormatException())
        }
        // check email
        if (email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches().not()) {
            return Result.failure(EmailFormatException())
        }
        // confirmPassword is not sent; it only served the match check.
        return forgotPasswordRepository.resetPasswordByEmail(password, code, email)
    }
}
