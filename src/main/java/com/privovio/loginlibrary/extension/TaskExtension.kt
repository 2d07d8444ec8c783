/*
 * Guards two steps of the guest registration flow: the callback runs only for a non-null value or
 * a successful Task. Otherwise the fragment closes its loading indicator and shows the
 * anonymous-register-failed dialog for GUEST_REGISTER.
 */
package com.privovio.loginlibrary.extension

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.base.BaseFragment
import com.google.android.gms.tasks.Task

/**
 * The callback receives the value as a non-null type, so it needs no extra null checks.
 */
inline fun <T> T?.anonymousNullErrorOr(
    fragment: BaseFragment,
    onNotNull: (T & Any) -> Unit
) {
    if (this != null) {
        onNotNull(this)
    } else {
        fragment.closeLoading()
        fragment.showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
    }
}

fun <T> Task<T>.anonymousOnSuccess(
    fragment: BaseFragment,
    onSuccess: (task: Task<T>) -> Unit
) {
    // isSuccessful is false for a Task that failed, was cancelled or has not finished, so call
    // this only after completion.
    if (isSuccessful) {
        onSuccess(this)
    } else {
        fragment.closeLoading()
        fragment.showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
    }
}
