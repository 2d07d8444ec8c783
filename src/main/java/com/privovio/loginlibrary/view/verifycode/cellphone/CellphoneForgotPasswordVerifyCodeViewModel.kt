/*
 * Phone-number verification step of the forgot-password flow. getVerifyCode asks the request use
 * case to send a code to account, and confirmVerifyCode checks the typed code with the verify use
 * case. Each runs in a viewModelScope coroutine that publishes a Success or Failure event. When
 * the code is confirmed, the success event carries a password bundle built from the phone number
 * and the code.
 */
package com.privovio.loginlibrary.view.verifycode.cellphone

import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.arguments.CellphoneForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

class CellphoneForgotPasswordVerifyCodeViewModel(
    private val verifyCellphoneCodeForgotPasswordUseCase: VerifyCellphoneCodeForgotPasswordUseCase,
    private val requestCellphoneVerifyCodeForgotPasswordUseCase: RequestCellphoneVerifyCodeForgotPasswordUseCase
) : VerifyCodeViewModel() {

    private val bundleHandler = CellphoneForgotPasswordBundleHandler()

    override fun getVerifyCodeHint(): Int {
        return R.string.loginlibrary_verify_code_editInfo_textView
    }

    override fun getReceiveInputTemplate(): Int {
        return R.string.loginlibrary_verify_cellphone_text
    }

    override fun getReceiveInputArgs(): Array<Any> {
        // Leading zeros are stripped for display after the fixed "+886" prefix, e.g. account
        // "0912345678" yields the args "+886" and "912345678".
        return arrayOf("+886", account.trimStart('0'))
    }

    /**
     * Returns the same value as the base default.
     */
    override fun getGiveUpEventCode(): EventCode {
        return EventCode.GIVE_UP_VERIFY
    }
    /**
     * Built once per ViewModel, so every getVerifyCodeSuccess call returns the same object.
     */
    private val forgotPasswordSuccess = VerifyCodeSuccess.fromMobileForForgotPassword()
    override fun getVerifyCodeSuccess(): VerifyCodeSuccess {
        return forgotPasswordSuccess
    }

    override fun getVerifyCode() {
        // Captured before launching, so a change to account while the request runs does not alter
        // the number used.
        val currentCellphone = account
        viewModelScope.launch {
            val result = requestCellphoneVerifyCodeForgotPasswordUseCase.invoke(currentCellphone)
            // Any exception becomes a generic SERVER_ERROR failure; the throwable itself is
            // dropped.
            result.exceptionOrNull()?.let {
                mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(
                    EventCode.SERVER_ERROR
                )
            } ?: kotlin.run {
                mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Success
            }
        }
    }

    override fun confirmVerifyCode(code: String) {
        val currentCellphone = account
        viewModelScope.launch {
            val result = verifyCellphoneCodeForgotPasswordUseCase.invoke(code, currentCellphone)
            result.exceptionOrNull()?.let {
                // Unlike the request path, the use case's throwable is forwarded as it is.
                mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Failure(it)
            } ?: kotlin.run {
                // The entered code itself goes into the bundle as verifyCode for the following
                // password step.
                mutableConfirmVerifyCodeEvent.value =
                    ConfirmVerifyCodeEvent.Success(
                        bundleHandler.createPasswordBundle(
                            cellphone = currentCellphone,
                            verifyCode = code
                        )
                    )
            }
        }
    }


}
