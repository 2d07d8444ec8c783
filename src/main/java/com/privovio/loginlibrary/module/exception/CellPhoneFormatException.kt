/*
 * Exception for a badly formatted phone number, with a Chinese default message.
 */
package com.privovio.loginlibrary.module.exception

class CellPhoneFormatException(
        override val message: String = "電話號碼格式錯誤"
) : Exception()
