/*
 * Checks cellphone or email registration input and sends the matching registration request,
 * turning service outcomes into EventCode values for the caller's callbacks. Both check methods
 * share one password check that yields a strength flag and a match flag. Both send methods follow
 * the same path: build request parameters, wrap the callbacks in a SimpleImplOnServiceResult,
 * attach it to a new service, then start that service on its background thread.
 */
package com.privovio.loginlibrary.module.manager

import android.content.Context
import com.privovio.loginlibrary.module.callback.OnRegisterResultListener
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneRegisterMemberService
import com.privovio.loginlibrary.module.service.mobileservice.normal.EmailRegistryService
import com.privovio.loginlibrary.module.usecase.password.PasswordStrengthRestrictionUseCase
import com.privovio.loginlibrary.module.variable.RegisterCheckInputResult
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.Tools
import java.net.UnknownHostException

class RegisterManager(
    private val passwordStrengthRestrictionUseCase: PasswordStrengthRestrictionUseCase = PasswordStrengthRestrictionUseCase()
) {
    var onRegisterResultListener: OnRegisterResultListener? = null
    var registerType = RegisterType.CELLPHONE

    /**驗證密碼的安全性.
     * @param password 原始密碼
     * @param passwordAgain 再次輸入密碼
     */
    private fun validatePasswordPair(password: String, passwordAgain: String): Pair<Boolean, Boolean> {
        // 檢查是否可設定的密碼
        val checkPasswordIsCanBeSetting = passwordStrengthRestrictionUseCase.invoke(password)

        // Exact, case-sensitive String comparison.
        val checkPasswordIsEqual = password == passwordAgain

        return Pair(checkPasswordIsCanBeSetting, checkPasswordIsEqual)
    }

    /**檢查註冊手機資料.
     * */
    fun checkCellphoneInput(
        account: String,
        password: String,
        passwordAgain: String
    ): RegisterCheckInputResult {
        val checkAccountIsPhone = Tools.isPhone(account)

        val checkPassword = validatePasswordPair(password, passwordAgain)

        // Field order is account, strength, match, the same order checkEmailInput uses.
        return RegisterCheckInputResult(checkAccountIsPhone, checkPassword.first, checkPassword.second)
    }

    fun checkEmailInput(
        account: String,
        password: String,
        passwordAgain: String
    ): RegisterCheckInputResult {
        val checkAccountIsEmail = Tools.isEmail(account)

        val checkPassword = validatePasswordPair(password, passwordAgain)

        return RegisterCheckInputResult(checkAccountIsEmail, checkPassword.first, checkPassword.second)
    }

    /**發送註冊手機請求.
     * @param showCountryCode 國碼
     * @param cellphone 手機號碼
     * @param password 密碼
     * */
    fun sendCellphoneRegistryRequest(
        showCountryCode: String,
        cellphone: String,
        password: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((CellphoneRegisterMemberService.CellphoneRegister) -> Unit)?,
        errorCallback: ((EventCode) -> Unit)?
    ) {

        val param = CellphoneRegisterMemberService.RegistryParam(
            showCountryCode.trimStart('+'),
            cellphone,
            password
        )
        val result = object :
            SimpleImplOnServiceResult<CellphoneRegisterMemberService.CellphoneRegister>(context) {

            override fun onCheckException(exception: Exception) {
                // Base-class handling runs before the caller hears of the error.
                super.onCheckException(exception)

                // Only a failed host lookup counts as a network error; any other exception, such
                // as a timeout, is reported as SERVER_ERROR.
                val errorCode = if (exception is UnknownHostException) {
                    EventCode.NETWORK_ERROR
                } else {
                    EventCode.SERVER_ERROR
                }
                errorCallback?.invoke(errorCode)
            }

            override fun onCheckServerError(error: ErrorResponse.Error) {
                super.onCheckServerError(error)
                // Only code 3 yields a distinct event (ALREADY_REGISTRY_MOBILE); -1, 9001, 2, 5, 6
                // and any unlisted code all yield SERVER_ERROR.
                val errorCode = when (error.code) {
                    -1, 9001, 2 -> EventCode.SERVER_ERROR
                    3 -> EventCode.ALREADY_REGISTRY_MOBILE
                    5, 6 -> EventCode.SERVER_ERROR
                    else -> EventCode.SERVER_ERROR
                }
                errorCallback?.invoke(errorCode)
            }

            override fun onCheckResponse(result: CellphoneRegisterMemberService.CellphoneRegister) {
                // Unlike the email flow, the caller receives the service's response object itself.
                callback?.invoke(result)
            }

        }

        val serivce = CellphoneRegisterMemberService().apply {
            // The result handler must be attached before the service starts, or its outcome has no
            // listener.
            setResultEvent(result)
        }
        serivce.startGetServiceBackgroundThread(param, serviceManager)
    }

    /**發送email註冊請求.
     * @param account email
     * @param password 密碼
     * */
    fun sendEmailRegistryRequest(account: String,
                                 password: String,
                                 context: Context,
                                 serviceManager: ServiceManager,
                                 callback: ((EventCode) -> Unit)?,
                                 errorCallback: ((EventCode) -> Unit)?) {

        val param = EmailRegistryService.Param(account, password)
        val result =
            object : SimpleImplOnServiceResult<EmailRegistryService.EmailRegister>(context) {

                override fun onCheckException(exception: Exception) {
                    super.onCheckException(exception)

                    val errorCode = if (exception is UnknownHostException) {
                        EventCode.NETWORK_ERROR
                    } else {
                        EventCode.SERVER_ERROR
                    }
                    errorCallback?.invoke(errorCode)
                }

                override fun onCheckServerError(error: ErrorResponse.Error) {
                    super.onCheckServerError(error)
                    val errorCode = when (error.code) {
                        // Codes 4, 6 and 11 all map to ALREADY_REGISTRY_EMAIL; for example 10
                        // yields IS_IN_BLACKLIST and 7 falls to SERVER_ERROR.
                        4, 6 -> EventCode.ALREADY_REGISTRY_EMAIL
                        2 -> EventCode.EMAIL_CHECKING_FAILURE
                        10 -> EventCode.IS_IN_BLACKLIST
                        11 -> EventCode.ALREADY_REGISTRY_EMAIL
                        else -> EventCode.SERVER_ERROR
                    }
                    errorCallback?.invoke(errorCode)
                }

                override fun onCheckResponse(result: EmailRegistryService.EmailRegister) {
                    // The response body is discarded; success is always reported as the fixed
                    // REGISTRY_EMAIL_SUCCESS code.
                    callback?.invoke(EventCode.REGISTRY_EMAIL_SUCCESS)
                }

            }
        val serivce = EmailRegistryService().apply {
            setResultEvent(result)
        }
        serivce.startGetServiceBackgroundThread(param, serviceManager)

    }
}
