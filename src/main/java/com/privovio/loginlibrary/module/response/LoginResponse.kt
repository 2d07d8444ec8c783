/*
 * Login result holding a nullable member key and a new-user flag that defaults to false.
 */
package com.privovio.loginlibrary.module.response

data class LoginResponse(
        val memberPk: Int?,
        /**
         * 是否為新註冊的使用者
         */
        val isNewUser: Boolean = false
)
