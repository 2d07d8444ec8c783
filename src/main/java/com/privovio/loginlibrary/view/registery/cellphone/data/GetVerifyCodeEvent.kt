/*
 * Outcome of a verification-code request sent to observers: either the requested number or the
 * error.
 */
package com.privovio.loginlibrary.view.registery.cellphone.data

internal sealed class GetVerifyCodeEvent {
    /**
     * 取驗證碼成功
     * @param cellphone 申請驗證碼的手機號碼
     */
    data class Success(val cellphone: String) : GetVerifyCodeEvent()

    /**
     * 取驗證碼失敗
     */
    data class Failure(val throwable: Throwable) : GetVerifyCodeEvent()
}
