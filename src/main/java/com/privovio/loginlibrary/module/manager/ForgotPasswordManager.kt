/*
 * Sends a forgot-password request to the backend, either by cellphone number with country code or
 * by email account, and turns each outcome into an EventCode. Each send method creates its own
 * service object and attaches an anonymous SimpleImplOnServiceResult that calls the superclass
 * handler first and then picks an EventCode. Only after that does it start the request through the
 * given ServiceManager. Success goes to callback and every failure path goes to errorCallback;
 * either may be null, and then that outcome is dropped. The methods keep no state between calls.
 */
package com.privovio.loginlibrary.module.manager

import android.content.Context
import com.privovio.loginlibrary.module.callback.OnForgotPasswordResultListener
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.service.base.Backend2Service
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneForgotPasswordService
import com.privovio.loginlibrary.module.service.mobileservice.normal.ForgotPasswordService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.net.UnknownHostException

/**
 * 忘記密碼
 */
class ForgotPasswordManager {
    /**
     * 結果回饋
     */
    var onForgotPasswordResultListener: OnForgotPasswordResultListener? = null

    /**
     * 取得手機號碼忘記密碼連結
     *
     * @param account 帳號
     * @param countryCode 國碼
     * @param context Context
     * @param serviceManager 服務管理者
     * @param callback 成功回呼
     * @param errorCallback 失敗回呼
     */
    fun sendCellPhoneRequest(
        account: CharSequence,
        countryCode: CharSequence,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((EventCode) -> Unit)?,
        errorCallback: ((EventCode) -> Unit)?,
    ) {
        // The account text is sent as the cellphone number, and both CharSequence inputs are
        // turned into Strings for the parameter object.
        val param = CellphoneForgotPasswordService.CellPhoneForgotPasswordParam(
            countryCode = countryCode.toString(),
            cellphone = account.toString()
        )
        val service: Backend2Service<CellphoneForgotPasswordService.CellPhoneForgotPasswordParam, CellphoneForgotPasswordService.CellphoneForgotPassword> = CellphoneForgotPasswordService()
        // The handler is attached here, before the request is started at the end of the method,
        // and each override calls super before invoking a callback.
        service.setResultEvent(object :
            SimpleImplOnServiceResult<CellphoneForgotPasswordService.CellphoneForgotPassword>(
                context
            ) {
            override fun onCheckException(exception: Exception) {
                super.onCheckException(exception)

                // Only UnknownHostException, for example when the host name cannot be resolved
                // offline, maps to NETWORK_ERROR; any other exception, such as a timeout, maps to
                // SERVER_ERROR.
                val eventCode = if (exception is UnknownHostException) {
                    EventCode.NETWORK_ERROR
                } else {
                    EventCode.SERVER_ERROR
                }
                errorCallback?.invoke(eventCode)
            }

            // Every server error body is reported as ALREADY_APPLIED whatever its content, so
            // callers cannot tell different server errors apart.
            override fun onCheckServerError(error: ErrorResponse.Error) {
                super.onCheckServerError(error)
                errorCallback?.invoke(EventCode.ALREADY_APPLIED)
            }

            override fun onCheckResponse(result: CellphoneForgotPasswordService.CellphoneForgotPassword) {
                // When isSuccess is false, the failure is reported as SERVER_ERROR.
                if (!result.isSuccess) {
                    errorCallback?.invoke(EventCode.SERVER_ERROR)
                    return
                }
                // Reached only when isSuccess is true.
                callback?.invoke(EventCode.GET_FORGOTPASSWORD_CELLPHONE_LINK)
            }
        })

        // The results of this request come back through the handler set above.
        service.startGetServiceBackgroundThread(param, serviceManager)
    }

    /**
     * 取得信箱重設密碼
     *
     * @param account 帳號
     * @param context Context
     * @param serviceManager 服務管理者
     * @param callback 成功回呼
     * @param errorCallback 失敗回呼
     */
    fun sendEmailRequest(
        account: CharSequence,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((EventCode) -> Unit)?,
        errorCallback: ((EventCode) -> Unit)?,
    ) {
        // Unlike the cellphone path, this service takes the plain account String as its parameter
        // rather than a parameter object.
        val service: Backend2Service<String, ForgotPasswordService.EmailForgotPassword> = ForgotPasswordService()
        service.setResultEvent(object :
            SimpleImplOnServiceResult<ForgotPasswordService.EmailForgotPassword>(
                context
            ) {
            // Uses the same exception mapping as the cellphone path.
            override fun onCheckException(exception: Exception) {
                super.onCheckException(exception)
                val eventCode = if (exception is UnknownHostException) {
                    EventCode.NETWORK_ERROR
                } else {
                    EventCode.SERVER_ERROR
                }
                errorCallback?.invoke(eventCode)
            }

            // As in the cellphone path, any server error becomes ALREADY_APPLIED.
            override fun onCheckServerError(error: ErrorResponse.Error) {
                super.onCheckServerError(error)
                errorCallback?.invoke(EventCode.ALREADY_APPLIED)
            }

            // The response body is not checked here, so any response that reaches this method
            // counts as success.
            override fun onCheckResponse(result: ForgotPasswordService.EmailForgotPassword) {
                callback?.invoke(EventCode.GET_FORGOTPASSWORD_EMAIL_LINK)
            }
        })
        service.startGetServiceBackgroundThread(account.toString(), serviceManager)
    }
}
