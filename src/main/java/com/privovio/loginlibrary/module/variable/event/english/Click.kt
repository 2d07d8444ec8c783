/*
 * Builds click events whose name comes from a companion factory. Each event carries an
 * isLogService flag that is false unless the factory passes true, and the isLogFirebase override
 * reports that flag. Of these factories, only register() adds a parameter.
 */
package com.privovio.loginlibrary.module.variable.event.english

import androidx.annotation.Size
import com.privovio.loginlibrary.module.log.LoginEvent

class Click constructor(
    @Size(min = 1, max = 40)
    private val eventName: String,
    private val isLogService : Boolean = false
) : LoginEvent() {

    /**
     * Returns the constructor flag, so only the factories that pass true, such as
     * verifyCellphone(), answer true here.
     */
    override fun isLogFirebase(): Boolean {
        return isLogService
    }

    override val name: String
        get() = eventName

    companion object {
        // 點註冊頁“ Gmail_按鈕
        @JvmStatic
        fun onRegisterForGoogle() = Click(
            "ClickGoogleRegister"
        )

        // 點註冊頁“ FB_按鈕
        @JvmStatic
        fun onRegisterForFacebook() = Click(
            "ClickFacebookRegister"
        )

        // 點註冊頁“ 手機註冊_按鈕
        @JvmStatic
        fun onRegisterForMobile() = Click(
            "ClickCellphoneRegister"
        )

        // 點註冊頁“ Email註冊註冊_按鈕
        @JvmStatic
        fun onRegisterForEmail() = Click(
            "ClickEmailRegister"
        )

        // 點註冊頁“註冊”按鈕
        @JvmStatic
        fun register(
            isSuccess: Boolean
        ) = Click(
            "REG_VisitorRegister_click"
        ).apply {
            // The Boolean becomes the text "true" or "false", so register(false) stores "Success"
            // to "false".
            val success = if (isSuccess) ("Success" to "true") else ("Success" to "false")
            this.setParameters(success)
        }

        // 點驗證手機畫面 下一步”按鈕
        @JvmStatic
        fun verifyCellphone() = Click(
            "REG_VisitorPhoneNext_click",
            true
        )

        // 點驗證簡訊驗證碼畫面“確認"按鈕
        @JvmStatic
        fun verifyCode() = Click(
            "REG_VisitorPhoneCertificate_click",
            true
        )

        // gmail取消登入
        @JvmStatic
        fun onRegisterForGoogleCancel() = Click(
            "GoogleRegisterCancel"
        )

        // Facebook取消登入
        @JvmStatic
        fun onRegisterForFacebookCancel() = Click(
            "FacebookRegisterCancel"
        )

        // 訪客轉登入_註冊流程
        @JvmStatic
        fun visitRegister() = Click(
            "REG_VisitorEntrance_click",
            true
        )

        /**
         * Like verifyCellphone(), verifyCode() and visitRegister(), this factory passes true, so
         * isLogFirebase() answers true for this click.
         */
        @JvmStatic
        fun successUse() = Click(
            "REG_VisitorRegisterSuccess_click",
            true
        )

        // 登入頁面前往註冊頁面
        @JvmStatic
        fun onLoginGoToRegister() = Click(
            "ClickRegister"
        )

        // 登入頁面前往忘記密碼頁
        @JvmStatic
        fun onLoginGoToForgotPassword() = Click(
            "ClickForgetPassword"
        )

        // 首頁前往登入頁面
        @JvmStatic
        fun onHomeGoToLogin() = Click(
            "ClickLogin"
        )

        // 首頁前往註冊頁面
        @JvmStatic
        fun onHomeGoToRegister() = Click(
            "HomePage_ClickRegister"
        )
    }
}
