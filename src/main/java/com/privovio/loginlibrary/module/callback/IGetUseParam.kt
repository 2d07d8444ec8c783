/*
 * Supplies two style settings, VisitRegisterStyleSetting for the cellphone binding screen and
 * VerifyCodeStyleSetting for the verification code screen.
 */
package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting

internal interface IGetUseParam {

    /**
     * 取得綁定手機的樣式設定
     */
    fun getCellphoneBindStyle(): VisitRegisterStyleSetting

    /**
     * 取得驗證碼的樣式設定
     */
    fun getVerifyCodeStyle(): VerifyCodeStyleSetting

}
