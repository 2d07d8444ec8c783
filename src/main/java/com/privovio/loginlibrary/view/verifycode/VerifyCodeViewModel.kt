/*
 * Base ViewModel for the verification-code screen. Subclasses supply the display resources and
 * implement requesting and confirming a code for the current account. They report outcomes by
 * setting the protected mutable events, which observers read through the read-only getters. The
 * success payload defaults to null and the give-up code to GIVE_UP_VERIFY unless a subclass
 * overrides them.
 */
package com.privovio.loginlibrary.view.verifycode

import androidx.lifecycle.ViewModel
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent

abstract class VerifyCodeViewModel: ViewModel() {
    open fun getVerifyCodeSuccess(): VerifyCodeSuccess? = null
    abstract fun getVerifyCodeHint():Int

    abstract fun getReceiveInputTemplate():Int
    abstract fun getReceiveInputArgs():Array<Any>
    abstract fun getVerifyCode()
    abstract fun confirmVerifyCode(code: String)

    open fun getGiveUpEventCode(): EventCode{
        return EventCode.GIVE_UP_VERIFY
    }

    /**
     * Subclasses read this at the moment getVerifyCode or confirmVerifyCode is called, so set it
     * beforehand.
     */
    var account: String = ""
    /**
     * Each event is created on first access through either property; both delegate to the same
     * Lazy, so they share one instance.
     */
    private val getVerifyCodeEventLazy = lazy { MutableEvent<GetVerifyCodeEvent>() }
    val getVerifyCodeEvent: Event<GetVerifyCodeEvent> get() = mutableGetVerifyCodeEvent
    protected val mutableGetVerifyCodeEvent: MutableEvent<GetVerifyCodeEvent> by getVerifyCodeEventLazy

    private val confirmVerifyCodeEventLazy = lazy { MutableEvent<ConfirmVerifyCodeEvent>() }
    val confirmVerifyCodeEvent: Event<ConfirmVerifyCodeEvent> get() = mutableConfirmVerifyCodeEvent
    protected val mutableConfirmVerifyCodeEvent: MutableEvent<ConfirmVerifyCodeEvent> by confirmVerifyCodeEventLazy
}
