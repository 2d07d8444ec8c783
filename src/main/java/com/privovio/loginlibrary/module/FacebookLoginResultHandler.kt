/*
 * Bridges the Facebook login callback into a waiting coroutine. It is invoked with a result flag,
 * an event code and an API action, and logs register-cancel click events in both languages in one
 * narrow case. It then reports completion to the module and to its optional login-result listener.
 * Finally it resumes the continuation given at construction with a LoginErrorException. The
 * continuation can only be resumed once, so each handler instance serves a single login attempt.
 */
package com.privovio.loginlibrary.module

import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.LoginErrorException
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.view.registery.RegistryCellphoneFragment
import com.privovio.loginlibrary.view.registery.RegistryEmailFragment
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class FacebookLoginResultHandler(
    private val module: LoginModule,
    private val continuation: CancellableContinuation<Boolean>
) : (Boolean, EventCode, ApiAction) -> Unit {
    override fun invoke(result: Boolean, eventCode: EventCode, apiAction: ApiAction) {
        // The cancel events are logged only when all four conditions hold: a failed result, a
        // LOGIN_CANCEL code, a Facebook SDK action, and a current UI responder that is an email or
        // cellphone registry fragment.
        if (!result &&
            eventCode == EventCode.LOGIN_CANCEL &&
            apiAction == ApiAction.FACEBOOK_SDK_LOGIN &&
            (module.uiResponser is RegistryEmailFragment || module.uiResponser is RegistryCellphoneFragment)
        ) {
            LoggerAdapter.logEvent(Click.onRegisterForFacebookCancel())
            LoggerAdapter.logEvent(ClickChinese.onRegisterForFacebookCancel())
        }
        module.notifyLoginComplete(
            tag = LoginType.FACEBOOK_LOGIN,
            success = result,
            code = eventCode.errorCode,
            apiAction = apiAction
        )
        module.onLoginResult?.onLoginError(
            type = LoginType.FACEBOOK_LOGIN,
            code = eventCode,
            apiAction = apiAction
        )
        // The exception carries the same event code and API action passed to the listeners, so the
        // caller's catch sees the values the UI saw.
        continuation.resumeWithException(LoginErrorException(eventCode, apiAction))
    }

}
