/*
 * Sends an SMS verification code after a phone number format check, running the check and the send
 * on the injected dispatcher and returning every outcome as a Result. The format use case both
 * validates the number and supplies the phone string that is sent and returned.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.sms

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.usecase.cellphone.format.CellphoneVerifyFormatUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 取得簡訊驗證碼
 *
 * @property web 串接 [ProfileWeb] 的接取
 * @property cellphoneVerifyFormatUseCase [CellphoneVerifyFormatUseCase]
 * @property dispatcher [CoroutineDispatcher]
 */
internal class GetSmsCodeUseCase(
    private val web: ProfileWeb,
    private val cellphoneVerifyFormatUseCase: CellphoneVerifyFormatUseCase = CellphoneVerifyFormatUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * 行為
     *
     * @param cellPhone 手機號碼
     * @return 當成功時, 回傳正確的手機號碼, 失敗時, 則回傳包含對應錯誤物件的失敗結果
     */
    suspend operator fun invoke(
        cellPhone: String,
    ): Result<String> = withContext(dispatcher) {
        // runCatching turns the format exception and any exception rethrown by getOrThrow into a
        // failed Result, so none of them escape to the caller.
        runCatching {
            val (isValid, phone) = cellphoneVerifyFormatUseCase.invoke(cellPhone)
            if (!isValid) {
                throw CellPhoneFormatException()
            }
            // getOrThrow rethrows the web call's failure so that runCatching reports it. On
            // success, the phone returned by the format check, not the raw input, is the result.
            web.sendVerificationSms(phone).getOrThrow()
            return@runCatching phone
        }
    }
}
