/*
 * Handles the last step of the cellphone forgot-password flow. setBundle reads the cellphone and
 * verification code handed over by earlier screens, and finishPassword sends them with the new
 * password to the reset use case on viewModelScope. The result is posted to the inherited finish
 * event, either as Success carrying a bundle for the next step or as Failure carrying the
 * exception. setBundle must run before finishPassword, or empty strings are sent to the use case.
 */
package com.privovio.loginlibrary.view.password.cellphone

import android.os.Bundle

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope

import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import com.privovio.loginlibrary.module.variable.event.english.ResetPasswordSuccess
import com.privovio.loginlibrary.module.variable.event.english.paramter.Guid
import com.privovio.loginlibrary.module.variable.event.english.paramter.MemberId
import com.privovio.loginlibrary.view.arguments.CellphoneForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent

import kotlinx.coroutines.launch

internal class CellphoneForgotPasswordPasswordViewModel(
    private val setting: Setting,
    private val resetCellphonePasswordUseCase: ResetCellphonePasswordUseCase
) : PasswordViewModel() {
    private val bundleHandler = CellphoneForgotPasswordBundleHandler()
    private var cellphone: String = ""
    private var verifyCode: String = ""

    @StringRes
    private val nextStepButtonTextRes = R.string.loginlibrary_reset_password

    override fun setBundle(bundle: Bundle) {
        // orEmpty turns a missing bundle entry into an empty string, so both fields stay non-null.
        cellphone = bundleHandler.getCellphone(bundle).orEmpty()
        verifyCode = bundleHandler.getVerifyCode(bundle).orEmpty()
    }

    override val nextStepButtonText: Int
        get() {
            return nextStepButtonTextRes
        }

    /**
     * Built from the identity token in setting on every read, so it reflects whichever member the
     * token holds at that moment.
     */
    override val loginEvent: LoginEvent
        get() {
            val memberId = MemberId(setting.identityToken.memberId)
            val guid = Guid(setting.identityToken.memberGuid)
            return ResetPasswordSuccess.fromMobileAndAccount(memberId, guid)
        }

    override fun finishPassword(password: String, confirmPassword: String) {
        // Copies cellphone into a local before launching, so the coroutine uses the value from
        // call time; verifyCode is read from the field inside the coroutine.
        val cellphone = this.cellphone
        viewModelScope.launch {
            val result = resetCellphonePasswordUseCase(
                password = password,
                confirmPassword = confirmPassword,
                code = verifyCode,
                cellphone = cellphone
            )
            // exceptionOrNull is null only when the reset succeeded. On success, the bundle passes
            // the cellphone and the new password on to the following screen.
            when (val exception = result.exceptionOrNull()) {
                null -> {
                    mutableFinishPasswordEvent.value = FinishPasswordEvent.Success(
                        bundle = bundleHandler.createFlowSuccessBundle(
                            cellphone,
                            password
                        )
                    )
                }

                else -> {
                    mutableFinishPasswordEvent.value = FinishPasswordEvent.Failure(exception)
                }
            }
        }
    }
}
