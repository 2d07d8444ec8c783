package com.privovio.loginlibrary.module.callback

import android.content.Intent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * 登入流程的操作方法
 */
internal interface IDoWithLogin {

    /**
     * 顯示 Loading 畫面
     */
    fun startLoading()

    /**
     * 關閉 Loading 畫面
     */
    fun closeLoading()

    /**
     * 顯示 Error 的訊息
     * @param code EventCode Error
     * @param apiAction ApiAction Error Location
     */
    fun showCustomDialog(code: EventCode, apiAction: ApiAction)

    /**
     * 啟動指定的 Intent
     */
    fun startActivityIntent(intent: Intent)

}
