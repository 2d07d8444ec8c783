/*
 * Defines the analytics parameter that records which flow an event belongs to: every subtype
 * shares the key "For" and supplies its own fixed value.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

sealed class For : UserEvent.Parameter {
    override val key: String = "For"

    object Registry : For() {
        override val value: String
            get() = "registry"
    }

    object ForgotPassword : For() {
        override val value: String
            get() = "forgot_password"
    }

    object GeneralBind: For() {
        override val value: String
            get() = "general_bind"
    }
}
