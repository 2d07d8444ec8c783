/*
 * Defines the shared contract for password-entry view models. A subclass first receives its Bundle
 * through setBundle, then finishPassword reports the outcome by writing a FinishPasswordEvent into
 * mutableFinishPasswordEvent, which observers read through finishPasswordEvent. Subclasses also
 * supply the button label resource and may supply a LoginEvent.
 */
package com.privovio.loginlibrary.view.password

import android.os.Bundle

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent

internal abstract class PasswordViewModel : ViewModel() {
    /**
     * The MutableEvent is created on first access through either property below, so both always
     * refer to the same instance.
     */
    private val finishPasswordEventLazy =
        lazy { MutableEvent<FinishPasswordEvent>() }
    val finishPasswordEvent: Event<FinishPasswordEvent> get() = mutableFinishPasswordEvent
    protected val mutableFinishPasswordEvent by finishPasswordEventLazy

    /**
     * Used to set the Bundle
     */
    abstract fun setBundle(bundle: Bundle)

    abstract fun finishPassword(password: String, confirmPassword: String)

    /**
     * @return String resource id
     */
    @get:StringRes
    abstract val nextStepButtonText: Int

    /**
     * Null unless a subclass overrides it with an event to log.
     */
    open val loginEvent: LoginEvent? = null
}
