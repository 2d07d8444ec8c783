/*
 * Exception for two entered passwords that differ, with a Chinese default message.
 */
package com.privovio.loginlibrary.module.exception

class PasswordNotTheSameException(
        override val message: String = "輸入兩次的密碼不一致"
) : Exception()
