/*
 * Lists the login actions, each with an integer code that fromInt maps back to its constant.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

enum class LoginAction(val value: Int) {
    AUTO_LOGIN(1),
    DEFAULT(0),
    LOGOUT(2),
    TO_REGISTER_EMAIL(3),
    TO_REGISTER_CELLPHONE(4),
    FB_NORMAL_LOGIN(5),
    TO_LOGIN(6);

    companion object {
        /**
         * Searches by value, not by ordinal: fromInt(0) returns DEFAULT even though it is declared
         * second, and an unmatched code such as 7 also gives DEFAULT.
         */
        fun fromInt(value: Int): LoginAction = values().find { it.value == value } ?: DEFAULT
    }
}
