/*
 * Exception for a badly formatted registration code, with a Chinese default message.
 */
package com.privovio.loginlibrary.module.exception

class RegistrationCodeFormatException(
        override val message: String = "註冊碼格式錯誤"
) : Exception()
