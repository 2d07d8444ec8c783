/*
 * Packs and unpacks the values passed between steps of the cellphone forgot-password flow as
 * Bundle entries under private string keys. Each create method writes exactly two entries, and the
 * getters read them back by the same keys, returning null for any key the bundle lacks.
 */
package com.privovio.loginlibrary.view.arguments

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * 管理由忘記密碼流程跳轉至手機登入流程的Bundle編碼與解碼
 */
class CellphoneForgotPasswordBundleHandler {
    companion object {

        private const val cellphoneParam = "cellphone_param"
        private const val verifyCodeParam = "verify_code_param"
        private const val passwordParam = "password_param"
    }

    /**
     * 建立由忘記密碼跳至確認密碼流程所提供的Bundle物件
     */
    fun createPasswordBundle(cellphone: String, verifyCode: String): Bundle {
        // No password entry is written, so getPassword on this bundle yields null.
        return bundleOf(
            cellphoneParam to cellphone,
            verifyCodeParam to verifyCode
        )
    }

    /**
     * 建立由忘記密碼流程成功變更密碼所提供的Bundle物件
     */
    fun createFlowSuccessBundle(cellphone: String, password: String): Bundle {
        return bundleOf(
            cellphoneParam to cellphone,
            passwordParam to password
        )
    }

    fun getCellphone(bundle: Bundle): String? {
        return bundle.getString(cellphoneParam)
    }

    fun getVerifyCode(bundle: Bundle): String? {
        return bundle.getString(verifyCodeParam)
    }

    fun getPassword(bundle: Bundle): String? {
        return bundle.getString(passwordParam)
    }
}
