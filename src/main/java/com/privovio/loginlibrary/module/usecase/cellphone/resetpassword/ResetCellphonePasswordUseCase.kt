/*
 * Checks a cellphone password-reset request and, only if every check passes, sends it to the
 * forgot-password repository. The checks run in a fixed order: password strength, password match,
 * numeric code, then cellphone format. The first check that fails returns a failed Result with its
 * exception and skips the rest.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.resetpassword

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.cellphone.format.CellphoneVerifyFormatUseCase
import com.privovio.loginlibrary.module.usecase.password.PasswordStrengthRestrictionUseCase

/**
 * 忘記密碼(手機簡訊)-重置密碼 use case.
 *
 * @property repository [ForgotPasswordRepository] 忘記密碼 api 實體, 透過外部注入.
 * @property formatUseCase [CellphoneVerifyFormatUseCase] 手機格式驗證 use case.
 * @property passwordStrengthUseCase [PasswordStrengthRestrictionUseCase] 密碼格式驗證 use case.
 */
class ResetCellphonePasswordUseCase(
    private val repository: ForgotPasswordRepository,
    private val formatUseCase: CellphoneVerifyFormatUseCase = CellphoneVerifyFormatUseCase(),
    private val passwordStrengthUseCase: PasswordStrengthRestrictionUseCase = PasswordStrengthRestrictionUseCase()
) {

    /**
     * 忘記密碼(手機簡訊)-重置密碼 use case process.
     *
     * @return 重置密碼成功, 回傳不帶值的成功 [Result], 反之則會帶出異常的失敗 [Result].
     */
    suspend operator fun invoke(
        password: String,
        confirmPassword: String,
        code: String,
        cellphone: String
    ): Result<Unit> {
        // Strength is checked before equality, so a weak, mismatched pair reports
        // PasswordFormatException.
        if (passwordStrengthUseCase(password = password).not()) {
            return Result.failure(
                exception = PasswordFormatException()
            )
        }
        if (password != confirmPassword) {
            return Result.failure(
                exception = PasswordNotTheSameException()
            )
        }
        // The regex accepts one or more ASCII digits with no length limit, so "0123" passes while
        // "" and "12a4" fail.
        if (code.matches(regex = "^[0-9]+$".toRegex()).not()) {
            return Result.failure(
                exception = VerifyCodeFormatException()
            )
        }
        // The second part of the pair is the parsed number, which is passed on instead of the raw
        // input.
        val (check, parseCellphone) = formatUseCase(cellphone = cellphone)
        if (check.not()) {
            return Result.failure(
                exception = CellPhoneFormatException()
            )
        }

        // Arguments go in the order password, code, cellphone, and the repository's Result is
        // returned unchanged.
        return repository.resetPasswordByCellphone(password, code, parseCellphone)
    }
}
