/*
 * Base login event, whose Firebase flag is false unless a subclass overrides isLogFirebase.
 */
package com.privovio.loginlibrary.module.log

import com.privovio.analytics.user.model.event.UserEvent

abstract class LoginEvent : UserEvent() {

    private var logFirebase = false

    open fun isLogFirebase() = logFirebase

}
