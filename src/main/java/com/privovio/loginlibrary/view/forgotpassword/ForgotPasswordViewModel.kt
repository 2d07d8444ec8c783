/*
 * Requests a forgot-password verification code by email or SMS and reports the outcome through one
 * shared event. Each request runs in viewModelScope and calls its use case. It then sets a success
 * event carrying the submitted account, or a failure event with SERVER_ERROR. Observers read
 * getVerifyCodeEvent and tell the channel apart by the event subtype.
 */
package com.privovio.loginlibrary.view.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.forgotpassword.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    private val requestCellphoneVerifyCodeForgotPasswordUseCase: RequestCellphoneVerifyCodeForgotPasswordUseCase,
    private val requestEmailVerifyCodeForgotPasswordUseCase: RequestEmailVerifyCodeForgotPasswordUseCase
) : ViewModel() {
    /**
     * The event holder is created on first access, whether by a request or by a read of
     * getVerifyCodeEvent.
     */
    private val verifyCodeEventLazy = lazy { MutableEvent<GetVerifyCodeEvent>() }
    private val verifyCodeEvent: MutableEvent<GetVerifyCodeEvent> by verifyCodeEventLazy

    fun getEmailVerifyCode(email: String) {
        viewModelScope.launch {
            val result = requestEmailVerifyCodeForgotPasswordUseCase(email)
            // Any unsuccessful result maps to SERVER_ERROR whatever its cause; both requests write
            // to one holder, so the last to finish sets the value.
            if (result.isSuccess) {
                verifyCodeEvent.value = GetVerifyCodeEvent.EmailSuccess(email)
            } else {
                //Error
                verifyCodeEvent.value = GetVerifyCodeEvent.EmailFailure(EventCode.SERVER_ERROR)
            }
        }
    }

    /**
     * Exposes the same holder as the read-only Event type.
     */
    val getVerifyCodeEvent: Event<GetVerifyCodeEvent>
        get() = verifyCodeEvent

    fun getSmsVerifyCode(cellphone: String) {
        viewModelScope.launch {
            val result = requestCellphoneVerifyCodeForgotPasswordUseCase.invoke(cellphone)
            if (result.isSuccess) {
                verifyCodeEvent.value = GetVerifyCodeEvent.CellphoneSuccess(cellphone)
            } else {
                //Error
                verifyCodeEvent.value = GetVerifyCodeEvent.CellphoneFailure(EventCode.SERVER_ERROR)
            }
        }
    }
}
