/*
 * Keeps the email and password from a Bundle and signs in with them through LoginModule.login when
 * loginBy is called, exposing the reset-password success text and the start-using-app button text.
 * setBundle must come first; before it, both fields are empty strings.
 */
package com.privovio.loginlibrary.view.flowsuccess.email

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.view.arguments.EmailForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import kotlinx.coroutines.launch

/**
 * Email忘記密碼成功的viewmodel
 */
class EmailForgotPasswordFlowSuccessViewModel : FlowSuccessViewModel() {
    private val bundleHandler = EmailForgotPasswordBundleHandler()

    /**
     * 使用者的email
     */
    private var email = ""

    /**
     * 使用者的password
     */
    private var password = ""

    private val flowSuccessTextRes: Int = R.string.loginlibrary_reset_password_success_text
    override val flowSuccessText: Int
        get() = flowSuccessTextRes

    private val completeButtonTextRes: Int = R.string.loginlibrary_start_using_app
    override val completeButtonText: Int
        get() = completeButtonTextRes

    override fun loginBy(loginModule: LoginModule?) {
        // The launch is tied to viewModelScope, so clearing the view model cancels a login still
        // in progress; a null module skips the login.
        viewModelScope.launch {
            loginModule?.login(email, password)
        }
    }

    override fun setBundle(bundle: Bundle) {
        email = bundleHandler.getEmail(bundle) ?: ""
        password = bundleHandler.getPassword(bundle) ?: ""
    }
}
