/*
 * Builds the "LoginFail" event with two parameters: "API", taken from the action's getAction(),
 * and "Error", which holds the ErrorCode constant's name.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

class LoginFail(apiAction: ApiAction, error: ErrorCode) : LoginEvent() {

    override val name: String
        get() = "LoginFail"

    init {
        // Because the enum name is stored, renaming an ErrorCode constant changes the value that
        // gets logged.
        this.setParameters(
            "API" to apiAction.getAction(),
            "Error" to error.name
        )
    }

    companion object
}
