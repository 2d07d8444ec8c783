/*
 * Carries the email sign-up flow's values in Bundles, pairing the email with the registration code
 * for the password step and with the password once sign-up proceeds. The getters mirror the create
 * methods' keys, so reading an entry that was never written gives null.
 */
package com.privovio.loginlibrary.view.arguments

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * 管理由電子信箱登入跳轉至電子信箱註冊流程所需的Bundle編碼與解碼
 */
class EmailRegistryBundleHandler {
    companion object {

        /**
         * The email is stored and read under this key, both in the create methods and in getEmail.
         */
        private const val cellphoneParam = "cellphone_param"
        private const val registrationCodeParam = "registration_code_param"
        private const val passwordParam = "password_param"
    }

    /**
     * 建立由電子信箱註冊跳至確認密碼流程所提供的Bundle物件
     */
    fun createPasswordBundle(email: String, registrationCode: String): Bundle {
        return bundleOf(
            cellphoneParam to email,
            registrationCodeParam to registrationCode
        )
    }

    /**
     * 建立由信箱註冊流程成功變更密碼所提供的Bundle物件
     */
    fun createSignUpBundle(email: String, password: String): Bundle {
        return bundleOf(
            cellphoneParam to email,
            passwordParam to password
        )
    }

    fun getEmail(bundle: Bundle): String? {
        return bundle.getString(cellphoneParam)
    }

    fun getRegistrationCode(bundle: Bundle): String? {
        return bundle.getString(registrationCodeParam)
    }

    fun getPassword(bundle: Bundle): String? {
        return bundle.getString(passwordParam)
    }
}
