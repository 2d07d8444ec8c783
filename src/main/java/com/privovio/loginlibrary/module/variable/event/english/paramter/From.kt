/*
 * Defines the analytics parameter that records the channel or sign-in source behind an event. All
 * six objects share the key "From" and differ only in their value, so another source is added as
 * one more object. VerifyCodeSuccess uses only Email and Mobile.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

sealed class From : UserEvent.Parameter {
    override val key: String = "From"

    object Email : From() {
        override val value: String
            get() = "email"
    }

    object Mobile : From() {
        override val value: String
            get() = "mobile"
    }

    object Facebook : From() {
        override val value: String
            get() = "facebook"
    }

    object Guest: From() {
        override val value: String
            get() = "guest"
    }

    object General : From() {
        override val value: String
            get() = "general"
    }

    object Google: From() {
        override val value: String
            get() = "google"
    }
}
