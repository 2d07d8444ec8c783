/*
 * Builds the event logged when the user enters an email or a phone number. The event is named by
 * what was typed and tagged with the flow it belongs to. The private constructor limits it to the
 * five factory pairings, and only the phone-number event has a GeneralBind variant.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.For

class Write private constructor(
    private val eventName: String,
    forParam: For
) : LoginEvent() {

    init {
        // Only the For parameter is attached; the event name is not passed as a parameter but is
        // returned through name.
        setParameters(forParam)
    }

    override val name: String
        get() = eventName

    companion object {
        @JvmStatic
        fun emailForRegistry(): Write =
            Write(
                eventName = "EnterEmail",
                forParam = For.Registry
            )

        @JvmStatic
        fun emailForForgotPassword(): Write =
            Write(
                eventName = "EnterEmail",
                forParam = For.ForgotPassword
            )

        @JvmStatic
        fun phoneNumberForRegistry(): Write =
            Write(
                eventName = "EnterPhoneNumber",
                forParam = For.Registry
            )

        @JvmStatic
        fun phoneNumberForForgotPassword(): Write =
            Write(
                eventName = "EnterPhoneNumber",
                forParam = For.ForgotPassword
            )

        @JvmStatic
        fun phoneNumberForGeneralBind(): Write =
            Write(
                eventName = "EnterPhoneNumber",
                forParam = For.GeneralBind
            )
    }
}
