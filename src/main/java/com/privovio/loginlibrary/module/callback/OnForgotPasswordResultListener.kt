/*
 * A Parcelable listener called when a forgot-password request finishes. It gets the LoginType used
 * and whether the request succeeded. The ErrorCode is nullable.
 */
package com.privovio.loginlibrary.module.callback

import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

interface OnForgotPasswordResultListener : Parcelable {

    /**
     * 傳送忘記密碼時的動作回傳
     * @param type LoginType
     * @param isSuccess 是否向為成功
     * @param error [ErrorCode] Error code
     */
    fun onForgotPasswordComplete(type: LoginType ,
                                 isSuccess: Boolean,
                                 error: ErrorCode?)
}
