/*
 * Moves the email forgot-password flow's values through Bundles: one bundle pairs the email with
 * its verify code, and a later one pairs it with the new password. Reads go through matching keys
 * and give null for entries the bundle does not hold.
 */
package com.privovio.loginlibrary.view.arguments

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * 管理由忘記密碼流程跳轉至電子信箱登入流程的Bundle編碼與解碼
 */
class EmailForgotPasswordBundleHandler {
    companion object {

        private const val emailParam = "email_param"
        private const val verifyCodeParam = "verify_code_param"
        private const val passwordParam = "password_param"
    }

    /**
     * 建立由忘記密碼跳至確認密碼流程所提供的Bundle物件
     */
    fun createPasswordBundle(email: String, verifyCode: String): Bundle {
        return bundleOf(
            emailParam to email,
            verifyCodeParam to verifyCode
        )
    }

    /**
     * 建立由忘記密碼流程成功變更密碼所提供的Bundle物件
     */
    fun createFlowSuccessBundle(email: String, password: String): Bundle {
        return bundleOf(
            emailParam to email,
            passwordParam to password
        )
    }

    fun getEmail(bundle: Bundle): String? {
        return bundle.getString(emailParam)
    }

    fun getVerifyCode(bundle: Bundle): String? {
        return bundle.getString(verifyCodeParam)
    }

    /**
     * Only createFlowSuccessBundle writes this key, so a bundle from createPasswordBundle yields
     * null here.
     */
    fun getPassword(bundle: Bundle): String? {
        return bundle.getString(passwordParam)
    }
}
