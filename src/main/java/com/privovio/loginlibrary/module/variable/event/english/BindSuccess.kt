/*
 * Builds the "BindSuccess" event and passes a Type value to setParameters; because the constructor
 * is private, mobile() is the only way to create it, and it always uses Type.Mobile.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.Type

class BindSuccess private constructor(type: Type) : LoginEvent() {

    private val eventName = "BindSuccess"

    override val name: String
        get() = eventName

    init {
        this.setParameters(type)
    }

    companion object {
        @JvmStatic
        fun mobile() = BindSuccess(
            Type.Mobile
        )
    }
}
