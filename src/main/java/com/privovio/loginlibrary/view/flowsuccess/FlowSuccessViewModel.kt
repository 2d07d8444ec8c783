/*
 * Defines what the success screen needs from a view model: two string resource ids for its texts,
 * a hook for the nested argument bundle, and the complete-button action.
 */
package com.privovio.loginlibrary.view.flowsuccess

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.privovio.loginlibrary.module.LoginModule

abstract class FlowSuccessViewModel : ViewModel() {
    @get:StringRes
    abstract val completeButtonText: Int

    @get:StringRes
    abstract val flowSuccessText: Int

    abstract fun setBundle(bundle: Bundle)

    abstract fun loginBy(loginModule: LoginModule?)
}
