/*
 * Reports how an error dialog closed: by dismiss, by the confirm button or by the cancel button.
 * Each callback passes the isSuccess flag, and the ErrorCode and ApiAction may each be null.
 */
package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

interface OnCustomDialogDismissListener {

    /**
     * 彈窗dismiss時的回傳
     * @param isSuccess 是否向為成功
     */
    fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?)

    /**
     * 彈窗確定按鈕 OnDismiss
     * @param isSuccess 是否向為成功
     */
    fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?)

    /**
     * 彈窗cancel按鈕 Dismiss
     * @param isSuccess 是否向為成功
     */
    fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?)
}
