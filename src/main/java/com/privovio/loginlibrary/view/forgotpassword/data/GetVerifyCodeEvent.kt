/*
 * Defines the outcomes a forgot-password verification code request can report, by channel.
 */
package com.privovio.loginlibrary.view.forgotpassword.data

import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * Success cases carry the submitted email or cellphone; failure cases carry an EventCode, which
 * the view model sets to SERVER_ERROR.
 */
sealed class GetVerifyCodeEvent {
    /**
     * Email驗證碼請求成功事件
     */
    data class EmailSuccess(
        val account: String
    ) : GetVerifyCodeEvent()

    /**
     * Email驗證碼請求失敗事件
     */
    data class EmailFailure(val code: EventCode) : GetVerifyCodeEvent()

    /**
     * Cellphone驗證碼請求成功事件
     */
    data class CellphoneSuccess(
        val account: String
    ) : GetVerifyCodeEvent()

    /**
     * Cellphone驗證碼請求失敗事件
     */
    data class CellphoneFailure(val code: EventCode) : GetVerifyCodeEvent()
}
