/*
 * Exception for a badly formatted SMS verification code, with a Chinese default message.
 */
package com.privovio.loginlibrary.module.exception

class VerifyCodeFormatException(
        override val message: String = "簡訊驗證碼格式錯誤"
) : Exception()
