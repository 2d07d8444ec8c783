/*
 * Holds three pass/fail flags from checking the account, password and repeated-password inputs.
 */
package com.privovio.loginlibrary.module.variable

data class RegisterCheckInputResult(
    val isAccountOk: Boolean,
    val isPasswordOk: Boolean,
    val isPasswordSameAgain: Boolean
)
