/*
 * Asks the cellphone backend to start a password reset for a country code and number, and turns
 * the outcome into a single Result. The two input strings are copied into a CellphoneParam,
 * forgotPasswordForCellphone is awaited, and its Result is unwrapped. A success that carries a
 * body becomes CellphoneForgotPassword; a failed call or an empty body passes on as a failure.
 */
package com.privovio.loginlibrary.module.service.mobileservice.cellphone

import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.loginlibrary.module.service.base.Backend2Service

/**
 * 忘記手機密碼
 */
class CellphoneForgotPasswordService : Backend2Service<CellphoneForgotPasswordService.CellPhoneForgotPasswordParam, CellphoneForgotPasswordService.CellphoneForgotPassword>() {

    /**
     * Resolved through Koin when the service is constructed, so a CellphoneWeb binding has to
     * exist before this class is created.
     */
    private val cellphoneWeb = getKoin().get<CellphoneWeb>()

    class CellPhoneForgotPasswordParam(
        val countryCode: String,
        val cellphone: String
    )

    class CellphoneForgotPassword(
        val isSuccess: Boolean
    )

    override suspend fun request(param: CellPhoneForgotPasswordParam): Result<CellphoneForgotPassword> {
        val forgotPasswordResponseResult = cellphoneWeb
            .forgotPasswordForCellphone(
                param = CellphoneParam(
                    countryCode = param.countryCode,
                    cellphone = param.cellphone
                )
            )
        val forgotPasswordResponse = forgotPasswordResponseResult.getOrNull()
        // A successful call with a null body is treated as a failure, and in that case the else
        // branch has no exception to forward.
        if (forgotPasswordResponseResult.isSuccess && forgotPasswordResponse != null) {
            return try {
                // A missing isSuccess in the response is reported as false, not as an error.
                val result = Result.success(
                    CellphoneForgotPassword(
                        isSuccess = forgotPasswordResponse.isSuccess ?: false
                    )
                )
                result
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            return Result.failure(forgotPasswordResponseResult.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
