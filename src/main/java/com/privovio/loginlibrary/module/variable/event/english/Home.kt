/*
 * Builds the "EnterHomePage" event, which has a fixed name and no parameters.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent

class Home : LoginEvent() {

    override val name: String
        get() = "EnterHomePage"
}
