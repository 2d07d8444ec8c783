/*
 * Lists the auth types, each paired with an integer code; UNKNOWN carries -1.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

enum class AuthType(val value: Int) {
    UNKNOWN(-1),
    FREE(0),
    MOBILE(1),
    COMPUTER(2)
}
