package com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.cellphone.format.CellphoneVerifyFormatUseCase

/**
 * 忘記密碼(手機簡訊)-發送手機驗證碼 use case.
 *
 * @property repository [ForgotPasswordRepository] 忘記密碼 api 實體, 透過外部注入.
 * @property formatUseCase [CellphoneVerifyFormatUseCase] 手機格式驗證 use case.
 */
class RequestCellphoneVerifyCodeForgotPasswordUseCase(
    private val repository: ForgotPasswordRepository,
    private val formatUseCase: CellphoneVerifyFormatUseCase = CellphoneVerifyFormatUseCase()
) {

    /**
     * 忘記密碼(手機簡訊)-發送手機驗證碼 use case process.
     *
     * @param cellphone String 用戶輸入的手機號碼.
     * @return 發送驗證碼成功, 回傳不帶值的成功 [Result], 反之則會帶出異常的失敗 [Result].
     */
    suspend operator fun invoke(cellphone: String): Result<Unit> {
        // The parsed number, not the raw input, is what the forgot-password request receives.
        val (check, parseCellphone) = formatUseCase(cellphone = cellphone)
        // Failing here returns a failed Result without calling the repository. Unlike sign-up, the
        // exception carries no explicit message.
        if (check.not()) {
            return Result.failure(
                exception = CellPhoneFormatException()
            )
        }
        // The repository result is passed through without change, so success and network failures
        // come from it.
        return repository.requestVerifyCodeByCellphone(parseCellphone)
    }
}
