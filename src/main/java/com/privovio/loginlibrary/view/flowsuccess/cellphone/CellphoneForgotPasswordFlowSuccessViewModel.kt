/*
 * Keeps the cellphone number and password read from a Bundle and, in loginBy, signs in with them
 * through LoginModule.cellphoneLogin, while giving the reset-password success text and the
 * start-using-app button text as resources. setBundle must run first, or the login sends the empty
 * initial strings.
 */
package com.privovio.loginlibrary.view.flowsuccess.cellphone

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.view.arguments.CellphoneForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import kotlinx.coroutines.launch

/**
 * 手機重設密碼成功 view model
 */
class CellphoneForgotPasswordFlowSuccessViewModel : FlowSuccessViewModel() {

    /**
     * 用來操作 bundle 的 handler
     */
    private val bundleHandler = CellphoneForgotPasswordBundleHandler()

    /**
     * 使用者的手機號碼
     */
    private var cellphone = ""

    /**
     * 使用者的密碼
     */
    private var password = ""

    private val flowSuccessTextRes: Int = R.string.loginlibrary_reset_password_success_text
    override val flowSuccessText: Int
        get() = flowSuccessTextRes

    private val completeButtonTextRes: Int = R.string.loginlibrary_start_using_app
    override val completeButtonText: Int
        get() = completeButtonTextRes

    override fun loginBy(loginModule: LoginModule?) {
        // Launched in viewModelScope, so the login is cancelled if the view model is cleared
        // first; with a null module nothing is sent.
        viewModelScope.launch {
            loginModule?.cellphoneLogin(cellphone, password)
        }
    }

    override fun setBundle(bundle: Bundle) {
        cellphone = bundleHandler.getCellphone(bundle) ?: ""
        password = bundleHandler.getPassword(bundle) ?: ""
    }
}
