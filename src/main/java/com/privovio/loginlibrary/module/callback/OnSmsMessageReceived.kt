/*
 * Receives the verification code string used for cellphone registration.
 */
package com.privovio.loginlibrary.module.callback

interface OnSmsMessageReceived {
    fun onCellphoneRegistryCodeReceived(verifyCode: String)
}
