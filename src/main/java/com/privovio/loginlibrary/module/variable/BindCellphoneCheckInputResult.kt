/*
 * Carries three flags from checking cellphone-binding input: account, password and repeated
 * password.
 */
package com.privovio.loginlibrary.module.variable

data class BindCellphoneCheckInputResult(
    val isAccountOk: Boolean,
    val isPasswordOk: Boolean,
    val isPasswordSameAgain: Boolean
)
