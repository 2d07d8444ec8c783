package com.privovio.loginlibrary.module.variable.loginlibraryenum

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface

/**
 * setDialog builds a Dialog from the given builder. Either listener may be null.
 */
interface IShowDialog {
    fun setDialog(dialogBuilder: AlertDialog.Builder, confirmClickListener: DialogInterface.OnClickListener?, cancelClickListener: DialogInterface.OnClickListener?): Dialog

    /**
     * The event name is returned as an Int (a string resource id), not a String.
     */
    val eventName: Int
}
