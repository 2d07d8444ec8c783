package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * Internal callbacks for each stage of a login: success after the login info is saved, readiness
 * to fetch member info, a failed login and a failure to save member info. Every callback gets the
 * LoginType, and the two failures add the EventCode and ApiAction.
 */
internal interface OnLoginFlowResult {
    /**
     * 登入成功並儲存登入資訊成功
     */
    fun onLoginSuccess(type: LoginType)

    /**
     * 準備拉取會員資訊
     */
    fun onReadyForMemberInfo(type: LoginType)

    /**
     * 登入失敗
     */
    fun onLoginError(type: LoginType,
                     code: EventCode,
                     apiAction: ApiAction)

    /**
     * 儲存會員資訊錯誤
     */
    fun onErrorForMemberInfo(type: LoginType,
                             code: EventCode,
                             apiAction: ApiAction)
}
