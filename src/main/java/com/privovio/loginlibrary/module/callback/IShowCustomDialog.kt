/*
 * Declares how error dialogs are shown, keyed by an EventCode and the ApiAction where the error
 * arose. Each call has a form with an isSuccess flag, used for the action after the message, and
 * one without it. The OnUi forms are for callbacks and run on the UI thread.
 */
package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * Extending OnCustomDialogDismissListener means every implementer must also handle the dismiss,
 * confirm and cancel events of the dialogs it shows.
 */
internal interface IShowCustomDialog : OnCustomDialogDismissListener {

    /**
     * 顯示 Error 的訊息
     * @param code EventCode Error
     * @param apiAction ApiAction Error Location
     * @param isSuccess 成功與否(用於輸入訊息後的 Action 動作)
     */
    fun showCustomDialog(code: EventCode, apiAction: ApiAction, isSuccess: Boolean)

    /**
     * 顯示 Error 的訊息
     * @param code EventCode Error
     * @param apiAction ApiAction Error Location
     */
    fun showCustomDialog(code: EventCode, apiAction: ApiAction)

    /**
     * UI執行緒 顯示 Error 的訊息 (提供Callback專用)
     * @param code EventCode Error
     * @param apiAction ApiAction Error Location
     * @param isSuccess 成功與否(用於輸入訊息後的 Action 動作)
     */
    fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean)

    /**
     * UI執行緒 顯示 Error 的訊息 (提供Callback專用)
     * @param code EventCode Error
     * @param apiAction ApiAction Error Location
     */
    fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction)
}
