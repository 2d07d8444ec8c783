/*
 * Supplies fixed default texts for the success screen and ignores both the bundle and the complete
 * click. A screen using it therefore does nothing on click beyond the fragment's own steps.
 */
package com.privovio.loginlibrary.view.flowsuccess

import android.os.Bundle
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule

internal class NoOperationFlowSuccessViewModel : FlowSuccessViewModel() {

    override val completeButtonText: Int = R.string.loginlibrary_password_success_set

    override val flowSuccessText: Int = R.string.loginlibrary_flow_success_default

    override fun setBundle(bundle: Bundle) {
        //No Operation
    }

    override fun loginBy(loginModule: LoginModule?) {
        //No Operation
    }
}
