/*
 * Exception for a badly formatted email address, with a Chinese default message.
 */
package com.privovio.loginlibrary.module.exception

class EmailFormatException(
        override val message: String = "信箱格式錯誤"
) : Exception()
