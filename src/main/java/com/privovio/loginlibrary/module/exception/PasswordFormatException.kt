/*
 * Exception for a badly formatted password, with a Chinese default message.
 */
package com.privovio.loginlibrary.module.exception

class PasswordFormatException(
        override val message: String = "密碼格式錯誤"
) : Exception()
