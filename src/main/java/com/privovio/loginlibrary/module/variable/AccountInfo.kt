/*
 * Holds account profile data: contact email, binding and verification flags, Facebook details,
 * cellphone and registration time.
 */
package com.privovio.loginlibrary.module.variable

class AccountInfo(
    val contactEmail: String,
    val hasBindingAccount: Boolean, //判斷是否有綁定帳號
    val hasUnverifiedContactEmail: Boolean,
    val fbMail: String,
    val fbUrl: String,
    val cellphone: String,
    val registerTime: Long //註冊時間時間戳記
)
