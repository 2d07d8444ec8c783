/*
 * Holds a Google sign-in outcome: either the ID token or the thrown error.
 */
package com.privovio.loginlibrary.view.login.data

/**
 * 使用Google登入的狀態
 */
internal sealed class GoogleSignInEvent {
    data class Success(val idToken: String) : GoogleSignInEvent()
    data class Failure(val throwable: Throwable) : GoogleSignInEvent()
}
