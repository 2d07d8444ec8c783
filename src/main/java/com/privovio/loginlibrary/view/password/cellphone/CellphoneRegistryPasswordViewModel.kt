/*
 * Handles the password step of cellphone sign-up. setBundle stores the cellphone and registration
 * code from the incoming bundle, and finishPassword passes them with both password entries to the
 * sign-up use case inside viewModelScope. The outcome is written to the inherited finish event:
 * Success wraps a sign-up bundle, and Failure wraps the thrown exception. Call setBundle first,
 * because otherwise the fields are still empty strings when the use case runs.
 */
package com.privovio.loginlibrary.view.password.cellphone

import android.os.Bundle

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope

import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.module.variable.event.english.Register
import com.privovio.loginlibrary.module.variable.event.english.paramter.Guid
import com.privovio.loginlibrary.module.variable.event.english.paramter.MemberId
import com.privovio.loginlibrary.view.arguments.CellphoneRegistryBundleHandler
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent

import kotlinx.coroutines.launch

internal class CellphoneRegistryPasswordViewModel(
    private val setting: Setting,
    private val finishCellphoneSignUpUseCase: FinishCellphoneSignUpUseCase
) : PasswordViewModel() {
    private val bundleHandler = CellphoneRegistryBundleHandler()
    private var cellphone: String = ""
    private var registrationCode: String = ""

    @StringRes
    private val nextStepButtonTextRes = R.string.loginlibrary_registry

    override fun setBundle(bundle: Bundle) {
        // A missing value in the bundle becomes an empty string through orEmpty instead of null.
        cellphone = bundleHandler.getCellphone(bundle).orEmpty()
        registrationCode = bundleHandler.getRegistrationCode(bundle).orEmpty()
    }

    override val nextStepButtonText: Int
        get() {
            return nextStepButtonTextRes
        }

    /**
     * Evaluated again on each read from setting's current identity token, giving the member id and
     * guid for the successful mobile registration event.
     */
    override val loginEvent: LoginEvent
        get() {
            val memberId = MemberId(setting.identityToken.memberId)
            val guid = Guid(setting.identityToken.memberGuid)
            return Register.successByMobile(memberId, guid)
        }

    override fun finishPassword(password: String, confirmPassword: String) {
        // The local copy pins cellphone to its value when finishPassword is called;
        // registrationCode is read from the field when the coroutine runs.
        val cellphone = this.cellphone
        viewModelScope.launch {
            val result = finishCellphoneSignUpUseCase(
                password = password,
                confirmPassword = confirmPassword,
                cellphone = cellphone,
                registrationCode = registrationCode
            )
            // A null exception means the sign-up Result succeeded. On success, the cellphone and
            // password go into the bundle that the next screen receives.
            when (val exception = result.exceptionOrNull()) {
                null -> {
                    mutableFinishPasswordEvent.value = FinishPasswordEvent.Success(
                        bundle = bundleHandler.createSignUpBundle(
                            cellphone = cellphone,
                            password = password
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
