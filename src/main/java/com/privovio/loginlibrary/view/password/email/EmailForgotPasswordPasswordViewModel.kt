/*
 * Runs the new-password step of the email forgot-password flow. setBundle copies the email and
 * verification code from the screen arguments and must run before finishPassword, or empty strings
 * are sent. finishPassword calls the reset use case on viewModelScope and sets the inherited
 * mutableFinishPasswordEvent once per call. loginEvent is built from the identity token in
 * setting.
 */
package com.privovio.loginlibrary.view.password.email

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import com.privovio.loginlibrary.module.variable.event.english.ResetPasswordSuccess
import com.privovio.loginlibrary.module.variable.event.english.paramter.Guid
import com.privovio.loginlibrary.module.variable.event.english.paramter.MemberId
import com.privovio.loginlibrary.view.arguments.EmailForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent
import kotlinx.coroutines.launch

internal class EmailForgotPasswordPasswordViewModel(
    private val setting: Setting,
    private val resetEmailPasswordUseCase: ResetEmailPasswordUseCase,
) : PasswordViewModel() {
    /**
     * Reads the incoming arguments and also builds the bundle passed on after a successful reset.
     */
    private val bundleHandler = EmailForgotPasswordBundleHandler()
    /**
     * Both fields stay empty until setBundle runs, and a missing key also leaves an empty string.
     */
    private var email = ""
    private var verifyCode = ""

    override val nextStepButtonText: Int = R.string.loginlibrary_reset_password


    override fun finishPassword(password: String, confirmPassword: String) {
        // The email is copied once, so the request and the success bundle use the same value.
        val capturedEmail = email
        viewModelScope.launch {
            resetEmailPasswordUseCase.invoke(
                password = password,
                confirmPassword = confirmPassword,
                code = verifyCode,
                email = capturedEmail
            ).also { result ->
                result.exceptionOrNull()?.let {
                    // Any exception in the result becomes a Failure. Success is sent only when
                    // exceptionOrNull is null.
                    mutableFinishPasswordEvent.value = FinishPasswordEvent.Failure(exception = it)
                } ?: run {
                    mutableFinishPasswordEvent.value = FinishPasswordEvent.Success(
                        bundle = bundleHandler.createFlowSuccessBundle(
                            email = capturedEmail,
                            password = password
                        )
                    )
                }

            }
        }
    }

    override fun setBundle(bundle: Bundle) {
        email = bundleHandler.getEmail(bundle = bundle).orEmpty()
        verifyCode = bundleHandler.getVerifyCode(bundle = bundle).orEmpty()
    }

    /**
     * A getter, so the member id and GUID come from the token as it is at each read.
     */
    override val loginEvent: LoginEvent
        get() = ResetPasswordSuccess.fromEmailAndAccount(
            memberId = MemberId(setting.identityToken.memberId),
            guid = Guid(setting.identityToken.memberGuid)
        )
}
