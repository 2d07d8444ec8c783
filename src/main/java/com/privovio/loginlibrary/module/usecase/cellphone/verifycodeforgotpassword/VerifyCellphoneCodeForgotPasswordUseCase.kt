/*
 * Checks a password-reset code and phone number locally, then asks the forgot-password repository
 * to verify the code. Failures are returned as Results rather than thrown. The code is checked
 * first, so a bad code is reported even when the phone is also invalid.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.cellphone.format.CellphoneVerifyFormatUseCase

/**
 * 驗證未登入狀態下，用手機重設密碼的驗證碼
 *
 * @property forgotPasswordRepository 忘記密碼的Repository
 * @property cellphoneVerifyFormatUseCase 手機號碼驗證格式的UseCase
 */
class VerifyCellphoneCodeForgotPasswordUseCase internal constructor(
    private val forgotPasswordRepository: ForgotPasswordRepository,
    private val cellphoneVerifyFormatUseCase: CellphoneVerifyFormatUseCase = CellphoneVerifyFormatUseCase(),
) {

    /**
     * UseCase行為
     *
     * @param code 重設密碼時的驗證碼
     * @param cellphone 手機號碼
     */
    suspend operator fun invoke(
        code: String,
        cellphone: String
    ): Result<Unit> {
        // Only a string of one or more ASCII digits passes. An empty code or one like "12a4" fails
        // here, before any phone check or repository call.
        if (!Regex("^[0-9]+\$").matches(code)) {
            return Result.failure(VerifyCodeFormatException())
        }
        //檢查手機號碼格式
        val (validCellphone, properPhone) = cellphoneVerifyFormatUseCase(cellphone)
        return if (validCellphone) {
            // The repository receives the phone value returned by the format check, and its Result
            // is passed back unchanged.
            forgotPasswordRepository.verifyTheCodeByCellphone(
                code = code,
                cellphone = properPhone
            )
        } else {
            Result.failure(CellPhoneFormatException())
        }
    }
}
