/*
 * Declares a suspending yes-or-no check run before a login attempt.
 */
package com.privovio.loginlibrary.module.usecase.login.checkinput

/**
 * 檢查登入時帳號與密碼是否超過違法登入次數上限
 */
interface CheckInputUseCase {
    suspend fun canDo(account: String, password: String): Boolean
}
