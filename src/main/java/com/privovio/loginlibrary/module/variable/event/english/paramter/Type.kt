/*
 * Defines a "Type" analytics parameter; Mobile, with the value "mobile", is its only case.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

sealed class Type : UserEvent.Parameter {
    override val key: String = "Type"

    object Mobile : Type() {
        override val value: String
            get() = "mobile"
    }
}
