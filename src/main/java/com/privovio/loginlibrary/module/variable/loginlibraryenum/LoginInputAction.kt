/*
 * Sealed outcome of checking login input: a format or argument error carrying an EventCode, or an
 * email or phone login with its credentials.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

sealed class LoginInputAction {
    data class WrongFormat(val message: EventCode) : LoginInputAction()
    data class WrongArgument(val message: EventCode) : LoginInputAction()
    data class EmailLogin(val account: String, val password: String) : LoginInputAction()
    data class PhoneLogin(val account: String, val password: String) : LoginInputAction()
}
