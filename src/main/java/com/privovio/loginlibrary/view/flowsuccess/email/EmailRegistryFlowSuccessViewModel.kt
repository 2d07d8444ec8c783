/*
 * Reads the registered email and password from a Bundle in setBundle and later hands them to
 * LoginModule.login inside viewModelScope when loginBy runs; the two text properties supply the
 * registry success message and the start-using-app button resources. Calling loginBy before
 * setBundle logs in with empty strings.
 */
package com.privovio.loginlibrary.view.flowsuccess.email

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.view.arguments.EmailRegistryBundleHandler
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import kotlinx.coroutines.launch

/**
 * Email註冊成功的viewmodel
 */
class EmailRegistryFlowSuccessViewModel : FlowSuccessViewModel() {
    private val bundleHandler = EmailRegistryBundleHandler()

    /**
     * 註冊email
     */
    private var email = ""

    /**
     * 註冊password
     */
    private var password = ""

    private val flowSuccessTextRes: Int = R.string.loginlibrary_registry_success_text
    override val flowSuccessText: Int
        get() = flowSuccessTextRes

    private val completeButtonTextRes: Int = R.string.loginlibrary_start_using_app
    override val completeButtonText: Int
        get() = completeButtonTextRes

    override fun loginBy(loginModule: LoginModule?) {
        viewModelScope.launch {
            loginModule?.login(email, password)
        }
    }

    override fun setBundle(bundle: Bundle) {
        // A null from the handler falls back to an empty string, keeping both fields non-null.
        email = bundleHandler.getEmail(bundle) ?: ""
        password = bundleHandler.getPassword(bundle) ?: ""
    }
}
