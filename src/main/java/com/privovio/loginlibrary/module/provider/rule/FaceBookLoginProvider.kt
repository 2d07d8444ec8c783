/*
 * Callback-based, non-suspending contract for Facebook login.
 */
package com.privovio.loginlibrary.module.provider.rule

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

internal interface FaceBookLoginProvider {

    /**
     * Both callbacks may be null. The error callback receives a Boolean flag, an EventCode and an
     * ApiAction.
     */
    fun fbLogin(callback: (() -> Unit)?,
                errorCallback:((Boolean,EventCode,ApiAction) -> Unit)?)
}
