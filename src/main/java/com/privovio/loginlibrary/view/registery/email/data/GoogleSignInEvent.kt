package com.privovio.loginlibrary.view.registery.email.data

/**
 * Google 登入結果事件
 */
internal sealed class GoogleSignInEvent {

    /**
     * Google 登入成功，回傳 id token
     *
     * @param idToken id token
     */
    data class Success(
        val idToken: String
    ) : GoogleSignInEvent()

    /**
     * Google 登入失敗
     *
     * @param throwable 登入錯誤狀態
     */
    data class Failure(
        val throwable: Throwable
    ) : GoogleSignInEvent()
}
