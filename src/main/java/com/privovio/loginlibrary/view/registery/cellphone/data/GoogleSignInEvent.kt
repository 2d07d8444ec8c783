/*
 * Outcome of Google sign-in sent to observers: the id token on success, or the error on failure.
 */
package com.privovio.loginlibrary.view.registery.cellphone.data

internal sealed class GoogleSignInEvent {
    /**
     * 使用者登入成功
     * @param idToken Google 產生出來的
     */
    data class Success(val idToken: String) : GoogleSignInEvent()

    /**
     * 使用者登入失敗
     */
    data class Failure(val throwable: Throwable) : GoogleSignInEvent()
}
