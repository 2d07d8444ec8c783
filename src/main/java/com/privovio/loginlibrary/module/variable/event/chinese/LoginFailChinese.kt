/*
 * A login failure event with a fixed name that carries the failing API action and error code.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

class LoginFailChinese(apiAction: ApiAction, error: ErrorCode) : LoginChineseEvent() {

    init {
        // Parameters are set once at construction under the keys "API" and "Error"; the error
        // value is the error's name.
        setParameters("API" to apiAction.getAction(), "Error" to error.name)
    }

    override val name: String
        get() = "登入失敗"

    companion object
}
