/*
 * Registers a new member by cellphone. The country code and number go to the backend as a
 * CellphoneParam, and the password is sent as a separate argument. A returned body becomes
 * CellphoneRegister, whose flag is the response's isSuccess, or false when that is absent. A
 * failed call or an empty body becomes a failed Result.
 */
package com.privovio.loginlibrary.module.service.mobileservice.cellphone

import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.loginlibrary.module.service.base.Backend2Service
import java.security.NoSuchAlgorithmException

class CellphoneRegisterMemberService :
    Backend2Service<CellphoneRegisterMemberService.RegistryParam, CellphoneRegisterMemberService.CellphoneRegister>() {

    class RegistryParam(
        val countryCode: String,
        val cellphone: String,
        val password: String
    )

    /**
     * 註冊會員後的結果
     */
    class CellphoneRegister(
        val isSuccess: Boolean
    )

    /**
     * Looked up once through Koin during construction, and every request made through this
     * instance uses that same client.
     */
    private val cellphoneWeb: CellphoneWeb = getKoin().get()

    @Throws(NoSuchAlgorithmException::class)
    override suspend fun request(param: RegistryParam): Result<CellphoneRegister> {
        val registerByCellphoneResponseResult = cellphoneWeb.registerByCellphone(
            param = CellphoneParam(
                countryCode = param.countryCode,
                cellphone = param.cellphone
            ),
            password = param.password
        )
        val registerByCellphoneResponse = registerByCellphoneResponseResult.getOrNull()
        if (registerByCellphoneResponseResult.isSuccess && registerByCellphoneResponse != null) {
            return try {
                val result = Result.success(
                    CellphoneRegister(
                        isSuccess = registerByCellphoneResponse.isSuccess ?: false
                    )
                )
                result
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            // Keeps the backend's own exception when there is one. A success carrying a null body
            // has no exception, so the generic one is used instead.
            return Result.failure(registerByCellphoneResponseResult.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
