/*
 * Runs the password step of email sign-up. setBundle copies the email and registration code from
 * the screen arguments and must come before finishPassword, or empty strings go to the use case.
 * finishPassword finishes sign-up on viewModelScope and sets the inherited
 * mutableFinishPasswordEvent once per call. loginEvent is built from the identity token in
 * setting.
 */
package com.privovio.loginlibrary.view.password.email

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import com.privovio.loginlibrary.module.variable.event.english.Register
import com.privovio.loginlibrary.module.variable.event.english.paramter.Guid
import com.privovio.loginlibrary.module.variable.event.english.paramter.MemberId
import com.privovio.loginlibrary.view.arguments.EmailRegistryBundleHandler
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent
import kotlinx.coroutines.launch

internal class EmailRegistryPasswordViewModel(
    private val setting: Setting,
    private val finishEmailSignUpUseCase: FinishEmailSignUpUseCase,
) : PasswordViewModel() {
    /**
     * Reads the incoming arguments and builds the sign-up bundle passed on after success.
     */
    private val bundleHandler = EmailRegistryBundleHandler()
    /**
     * Empty until setBundle runs, and a key missing from the bundle also gives an empty string.
     */
    private var email = ""
    private var registrationCode = ""

    override val nextStepButtonText: Int = R.string.loginlibrary_registry


    override fun finishPassword(password: String, confirmPassword: String) {
        // One copy of the email feeds both the sign-up request and the success bundle.
        val capturedEmail = email
        viewModelScope.launch {
            finishEmailSignUpUseCase.invoke(
                password = password,
                confirmPassword = confirmPassword,
                registrationCode = registrationCode,
                email = capturedEmail
            ).also { result ->
                result.exceptionOrNull()?.let {
                    // The exception is passed on unchanged. Success is sent only when
                    // exceptionOrNull returns null.
                    mutableFinishPasswordEvent.value = FinishPasswordEvent.Failure(exception = it)
                } ?: run {
                    mutableFinishPasswordEvent.value = FinishPasswordEvent.Success(
                        bundle = bundleHandler.createSignUpBundle(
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
        registrationCode = bundleHandler.getRegistrationCode(bundle = bundle).orEmpty()
    }

    /**
     * Recomputed on every read from the current identity token in setting.
     */
    override val loginEvent: LoginEvent
        get() = Register.successByEmail(
            MemberId(setting.identityToken.memberId),
            guid = Guid(setting.identityToken.memberGuid)
        )
}
