package com.privovio.loginlibrary.view.registery.email.data

/**
 * 發送驗證碼事件
 */
internal sealed class GetVerifyCodeEvent {

    /**
     * 發送 email 驗證碼成功
     *
     * @param email 目前使用者輸入的 email 字串
     */
    data class Success(
        val email: String
    ) : GetVerifyCodeEvent()

    /**
     * 發送驗證碼失敗
     *
     * @param throwable 驗證失敗錯誤狀態
     */
    data class Failure(
        val throwable: Throwable
    ) : GetVerifyCodeEvent()
}
