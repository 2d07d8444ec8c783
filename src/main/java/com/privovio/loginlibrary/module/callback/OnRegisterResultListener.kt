/*
 * A Parcelable listener for registration results: cellphone binding, Facebook binding or
 * registration, and verification, each as a success and failure pair. Every failure callback takes
 * a non-null ErrorCode, unlike the nullable error passed to the login and forgot-password
 * listeners.
 */
package com.privovio.loginlibrary.module.callback

import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

interface OnRegisterResultListener : Parcelable {
    /**
     * 綁定手機號碼成功
     */
    fun onRegisterCellphoneSuccess()

    /**
     * 綁定手機號碼失敗
     * @param error [ErrorCode] Error code
     */
    fun onRegisterCellphoneFailed(error: ErrorCode)

    /**
     * 綁定或註冊 facebook 成功
     */
    fun onRegisterFacebookSuccess()

    /**
     * 綁定或註冊 facebook 失敗
     * @param error [ErrorCode] Error code
     */
    fun onRegisterFacebookFailed(error: ErrorCode)

    /**
     * 註冊成功，會自動登入成功
     */
    fun onVerifySuccess()

    /**
     * 註冊失敗
     * @param error [ErrorCode] Error code
     */
    fun onVerifyFailed(error: ErrorCode)
}
