package com.privovio.loginlibrary.module.manager

import com.privovio.loginlibrary.extension.isPhone
import com.privovio.loginlibrary.module.usecase.password.PasswordStrengthRestrictionUseCase
import com.privovio.loginlibrary.module.variable.BindCellphoneCheckInputResult

/**
 * 綁定手機流程
 * @property passwordStrengthRestrictionUseCase PasswordStrengthRestrictionUseCase
 */
class BindInputManager(
    private val passwordStrengthRestrictionUseCase: PasswordStrengthRestrictionUseCase = PasswordStrengthRestrictionUseCase()
) {
    /**
     * check password strong and password equal
     * @param password String
     * @param passwordAgain String
     * @return Pair<Boolean, Boolean> first is password strong, second is password equal
     */
    private fun checkPasswords(password: String, passwordAgain: String): Pair<Boolean, Boolean> {
        // Both checks always run, even when the phone check fails, so the result can flag every
        // bad field at once.
        val passwordStrongResult = passwordStrengthRestrictionUseCase.invoke(password)
        // The comparison is exact, so a trailing space or a difference in case counts as a
        // mismatch.
        val passwordEqual = password == passwordAgain
        return Pair(passwordStrongResult, passwordEqual)
    }

    /**
     * 判斷使用者輸入的欄位
     * @param account String
     * @param password String
     * @param passwordAgain String
     * @return BindCellphoneCheckInputResult
     */
    fun checkCellphoneInput(
        account: String,
        password: String,
        passwordAgain: String,
    ): BindCellphoneCheckInputResult {
        val phoneOk = account.isPhone()
        val pair = checkPasswords(password, passwordAgain)
        // Only reports each check. Deciding whether to proceed is left to the caller.
        return BindCellphoneCheckInputResult(
                isAccountOk = phoneOk,
                isPasswordOk = pair.first,
                isPasswordSameAgain = pair.second
            )
    }
}
