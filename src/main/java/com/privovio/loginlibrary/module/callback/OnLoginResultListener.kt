/*
 * A Parcelable listener that tells the host app how the login flow ended or where it goes next:
 * success with a LoginResultInfo, first use of the app, home to login or registration, the first
 * blank login page, forgot password, or straight to registration. onLoginComplete reports each
 * finished login request with its LoginType and success flag, and its ErrorCode and ApiAction may
 * be null.
 */
package com.privovio.loginlibrary.module.callback

import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

interface OnLoginResultListener : Parcelable {

    /**
     * 登入成功時直接回傳登入方式
     */
    fun onLoginSuccessResult(resultInfo: LoginResultInfo)

    /**
     * 第一次使用回傳
     */
    fun onFirstUseApp()

    /**
     * 從首頁前往登入
     */
    fun onHomeGoToLogin()

    /**
     * 從首頁前往註冊
     */
    fun onHomeGoToRegistry()

    /**
     * 第一次登入
     */
    fun onFirstGoToBlankLoginPage()

    /**
     * 前往忘記密碼
     */
    fun onGoToForgotPassword()

    /**
     * 要直接進註冊頁面的callback
     */
    fun onNewGoToRegistryPage()

    /**
     * 登入請求完成時回傳
     * @param type LoginType
     * @param isSuccess 是否向為成功
     * @param error [ErrorCode] Error code
     * @param apiAction API
     */
    fun onLoginComplete(
        type: LoginType,
        isSuccess: Boolean,
        error: ErrorCode?,
        apiAction: ApiAction?
    )
}
