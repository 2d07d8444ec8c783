/*
 * Stores the cellphone number and password read by setBundle and uses them in loginBy to sign in
 * through LoginModule.cellphoneLogin, with the registry success text and the start-using-app
 * button text as its resources. setBundle has to be called first, or the login is attempted with
 * empty strings.
 */
package com.privovio.loginlibrary.view.flowsuccess.cellphone

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.view.arguments.CellphoneRegistryBundleHandler
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import kotlinx.coroutines.launch

class CellphoneRegistryFlowSuccessViewModel : FlowSuccessViewModel() {

    private val bundleHandler = CellphoneRegistryBundleHandler()
    private var cellphone = ""

    private var password = ""

    private val flowSuccessTextRes = R.string.loginlibrary_registry_success_text
    override val flowSuccessText: Int
        get() = flowSuccessTextRes

    private val completeButtonTextRes = R.string.loginlibrary_start_using_app
    override val completeButtonText: Int
        get() = completeButtonTextRes

    override fun loginBy(loginModule: LoginModule?) {
        viewModelScope.launch {
            loginModule?.cellphoneLogin(cellphone, password)
        }
    }

    override fun setBundle(bundle: Bundle) {
        // Any value the handler returns as null is stored as an empty string, so both fields stay
        // non-null.
        cellphone = bundleHandler.getCellphone(bundle) ?: ""
        password = bundleHandler.getPassword(bundle) ?: ""
    }
}
