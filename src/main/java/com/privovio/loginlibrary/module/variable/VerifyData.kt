/*
 * Holds two integer settings: how long a verification code lasts and its resend interval.
 */
package com.privovio.loginlibrary.module.variable

data class VerifyData(
    val verifyCodeDuration: Int,
    val verifyCodeResendInterval: Int
)
