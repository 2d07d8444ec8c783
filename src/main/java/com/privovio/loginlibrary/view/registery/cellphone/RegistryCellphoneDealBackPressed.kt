/*
 * Wraps a mutable flag and optional callback as IDealBackPressed; the flag reports self-handling,
 * and the callback runs on back press.
 */
package com.privovio.loginlibrary.view.registery.cellphone

import com.privovio.loginlibrary.module.callback.IDealBackPressed

internal class RegistryCellphoneDealBackPressed(
    var canDealEvent: Boolean,
    private val callback: (() -> Unit)?
) : IDealBackPressed {
    override fun dealBackPressedSelf(): Boolean {
        return canDealEvent
    }

    override fun onBackPressed() {
        callback?.invoke()
    }
}
