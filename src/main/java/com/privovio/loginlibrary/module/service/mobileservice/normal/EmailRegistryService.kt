/*
 * Registers an account with an email and password through the common backend and reduces the reply
 * to a numeric response code. The call's Result is unwrapped. A success with a body maps to
 * EmailRegister, while a failure or an empty body returns a failed Result.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service

/**
 * 一般註冊
 */
class EmailRegistryService : Backend2Service<EmailRegistryService.Param, EmailRegistryService.EmailRegister>() {

    /**
     * 請求參數
     */
    class Param(
        val account: String,
        val password: String
    )

    /**
     * 註冊的回應結果
     */
    class EmailRegister(
        val responseCode: Int
    )

    private val commonWeb: CommonWeb = getKoin().get()
    override suspend fun request(param: Param): Result<EmailRegister> {
        val registerByEmailResponseResult = commonWeb.registerByEmail(
            account = param.account,
            password = param.password
        )
        val registerByEmailResponse = registerByEmailResponseResult.getOrNull()
        if (registerByEmailResponseResult.isSuccess && registerByEmailResponse != null) {
            return try {
                // A missing responseCode becomes -1, so callers always get a number. This inner
                // return leaves request directly.
                return Result.success(
                    EmailRegister(
                        responseCode = registerByEmailResponse.responseCode ?: -1
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            return Result.failure(registerByEmailResponseResult.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
