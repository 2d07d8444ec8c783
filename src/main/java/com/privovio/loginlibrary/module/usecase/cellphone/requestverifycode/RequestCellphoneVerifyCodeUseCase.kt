package com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.cellphone.format.CellphoneVerifyFormatUseCase

/**
 * 發送手機簡訊驗證碼 use case.
 *
 * @property repository [SignUpRepository] 註冊 api 實體, 透過外部注入.
 * @property formatUseCase [CellphoneVerifyFormatUseCase] 手機號碼格式驗證 use case, 透過外部注入.
 */
class RequestCellphoneVerifyCodeUseCase(
    private val repository: SignUpRepository,
    private val formatUseCase: CellphoneVerifyFormatUseCase = CellphoneVerifyFormatUseCase()
) {
    /**
     * 發送手機簡訊驗證碼 use case process.
     *
     * @param cellphone String 用戶輸入的手機號碼.
     * @return 手機號發送驗證碼成功, 回傳不帶值的成功 [Result], 反之則會帶出異常的失敗 [Result].
     */
    suspend operator fun invoke(cellphone: String): Result<Unit> {
        // The format use case returns a pair: a pass flag and the parsed number. Only the parsed
        // number is sent on, never the raw input.
        val (check, parseCellPhone) = formatUseCase(cellphone = cellphone)
        // A bad format returns early, so no verify-code request reaches the repository.
        if (check.not()) {
            return Result.failure(exception = CellPhoneFormatException(message = "電話號碼格式錯誤"))
        }
        // The repository's Result is returned as is, so its failures reach the caller unchanged.
        return repository.requestVerifyCodeByCellPhone(cellphone = parseCellPhone)
    }
}
