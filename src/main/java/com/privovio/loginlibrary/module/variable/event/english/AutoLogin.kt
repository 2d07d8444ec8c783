/*
 * Builds the "AutoLogin" event with one "From" parameter that names the sign-in channel; the
 * companion factories supply the fixed channel strings.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent

class AutoLogin(from: String): LoginEvent() {

    override val name: String
        get() = "AutoLogin"

    init {
        // The raw string becomes the "From" value, so successByGoogle() stores "From" to "google".
        this.setParameters("From" to from)
    }

    companion object {
        @JvmStatic
        fun successByEmail() = AutoLogin("general")
        @JvmStatic
        fun successByFacebook() = AutoLogin("facebook")
        @JvmStatic
        fun successByGoogle() = AutoLogin("google")
        @JvmStatic
        fun successByMobile() = AutoLogin("mobile")
        @JvmStatic
        fun successByGuest() = AutoLogin("guest")
    }
}
