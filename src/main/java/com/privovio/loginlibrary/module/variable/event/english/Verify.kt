/*
 * Builds check events for registration or forgotten password. The event name records the channel,
 * phone or email, and the For parameter records which of the two flows it belongs to.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.For

class Verify private constructor(private val eventName: String, param: For) : LoginEvent() {

    override val name: String
        get() = eventName

    init {
        this.setParameters(param)
    }

    companion object {
        fun forMobileRegistry() = Verify(
            "PhoneNumberChecked",
            For.Registry
        )

        fun forEmailRegistry() = Verify(
            "EmailChecked",
            For.Registry
        )

        fun forMobileForgotPassword() = Verify(
            "PhoneNumberChecked",
            For.ForgotPassword
        )

        fun forEmailForgotPassword() = Verify(
            "EmailChecked",
            For.ForgotPassword
        )
    }

}
