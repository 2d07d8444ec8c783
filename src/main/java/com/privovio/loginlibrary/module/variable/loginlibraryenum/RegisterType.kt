/*
 * Plain enum naming the three ways a user can register.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 註冊方式
 *
 * Decides which OnRegisterResultListener callback reports the registration result.
 */
enum class RegisterType {
    CELLPHONE,
    FACEBOOK,
    GOOGLE
}
