/*
 * Turns the Result of a Google sign-in into the module's next step. On failure, it maps the
 * exception to a cancel or failed code and reports completion with success false. It then shows a
 * dialog through the UI responder and notifies the login-result listener. On success, it hands the
 * ID token to module.googleLogin to continue the login.
 */
package com.privovio.loginlibrary.module

import com.privovio.loginlibrary.module.exception.ThirdPartySignInException
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

internal class GoogleLoginResultHandler(
    private val googleResult: Result<String>,
    private val module: LoginModule
) {
    suspend fun handleResult() {
        val exception = googleResult.exceptionOrNull()
        if (exception != null) {
            val pair =
                if (exception is ThirdPartySignInException.Google.UserCancel) {
                    LoggerAdapter.logEvent(Click.onRegisterForGoogleCancel())
                    EventCode.LOGIN_CANCEL to ApiAction.GOOGLE_SDK_LOGIN
                } else {
                    EventCode.LOGIN_FAILED to ApiAction.GOOGLE_SDK_LOGIN
                }
            val (eventCode, apiAction) = pair
            module.notifyLoginComplete(
                tag = LoginType.GOOGLE_LOGIN,
                success = false,
                code = eventCode.errorCode,
                apiAction = apiAction
            )
            // The dialog and the listener call are both skipped when their targets are null.
            module.uiResponser?.showCustomDialog(eventCode, apiAction)
            module.onLoginResult?.onLoginError(
                type = LoginType.GOOGLE_LOGIN,
                code = eventCode,
                apiAction = apiAction
            )
        } else {
            // This cannot throw, because exceptionOrNull returned null, so the Result holds a
            // token.
            val googleIdToken = googleResult.getOrThrow()
            module.googleLogin(googleIdToken)
        }
    }
}
