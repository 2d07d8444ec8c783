/*
 * Encodes and decodes the cellphone sign-up flow's values as Bundle entries: createPasswordBundle
 * carries the number and registration code to the password step, and createSignUpBundle carries
 * the number and chosen password onward. The getters look up the same private keys and return null
 * when an entry is absent.
 */
package com.privovio.loginlibrary.view.arguments

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * 管理由手機登入跳轉至手機註冊流程所需的Bundle編碼與解碼
 */
class CellphoneRegistryBundleHandler {
    companion object {

        private const val cellphoneParam = "cellphone_param"
        private const val registrationCodeParam = "registration_code_param"
        private const val passwordParam = "password_param"
    }

    /**
     * 建立由手機註冊跳至確認密碼流程所提供的Bundle物件
     */
    fun createPasswordBundle(cellphone: String, registrationCode: String): Bundle {
        return bundleOf(
            cellphoneParam to cellphone,
            registrationCodeParam to registrationCode
        )
    }

    /**
     * 建立由手機註冊流程成功變更密碼所提供的Bundle物件
     */
    fun createSignUpBundle(cellphone: String, password: String): Bundle {
        // The registration code is not carried here, so getRegistrationCode on this bundle returns
        // null.
        return bundleOf(
            cellphoneParam to cellphone,
            passwordParam to password
        )
    }

    fun getCellphone(bundle: Bundle): String? {
        return bundle.getString(cellphoneParam)
    }

    fun getRegistrationCode(bundle: Bundle): String? {
        return bundle.getString(registrationCodeParam)
    }

    fun getPassword(bundle: Bundle): String? {
        return bundle.getString(passwordParam)
    }
}
