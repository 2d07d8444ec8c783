/*
 * Adapts OnServiceResult for a screen. Each callback is dropped when the given fragment is no
 * longer added; otherwise it is forwarded to onCheckResponse, onCheckException or
 * onCheckServerError. Subclasses must implement onCheckResponse. The other two have defaults that
 * show a timeout dialog or write debug logs. The context builds the dialog, so it must be an
 * AppCompatActivity for the dialog to appear.
 */
package com.privovio.loginlibrary.module.service.base

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.response.ErrorResponse
import java.util.concurrent.TimeoutException

/**
 * 向後台請求資料時，常見的 onException 可以簡化，主要需要關心的是 timeout
 */
abstract class SimpleImplOnServiceResult<T>(
        private val context: Context
) : OnServiceResult<T> {

    private var fragment: Fragment? = null

    constructor(context: Context, fragment: Fragment) : this(context) {
        this.fragment = fragment
    }

    companion object {
        private const val TAG = "SimpleImplResult"
    }

    /**
     * Without a fragment this is always true, so only the fragment constructor can suppress
     * callbacks.
     */
    private val isAttached: Boolean
        get() {
            fragment?.let {
                return it.isAdded
            }

            return true
        }

    /**
     * 正常回應時
     */
    abstract fun onCheckResponse(result: T)

    /**
     * 其餘例外狀況時，透過此 function 來做檢查特例
     */
    open fun onCheckException(exception: Exception) {
        if (exception is TimeoutException) {
            // The dialog appears only when the context is an AppCompatActivity that is not
            // finishing; otherwise the timeout is neither shown nor logged.
            val activity = context as? AppCompatActivity
            if (activity != null) {
                if (!activity.isFinishing) {
                    AlertDialog.Builder(context)
                            .setTitle("連線逾時或沒有網路")
                            .setMessage("請將網路開啟或至網路狀況良好地方重試")
                            .setPositiveButton("確定") { di, i -> onPositiveClick(di, i) }
                            .show()
                }
            }
        } else {
            Log.d(TAG, "Exception Message: ${exception.message}")
        }
    }

    /**
     * 伺服器錯誤時
     */
    open fun onCheckServerError(error: ErrorResponse.Error) {
        Log.d(TAG, "伺服器錯誤\n錯誤碼：${error.code} 錯誤訊息：${error.message}")
    }

    final override fun onResponse(result: T) {
        if (!isAttached) {
            return
        }

        onCheckResponse(result)
    }

    final override fun onException(exception: Exception) {
        if (!isAttached) {
            return
        }

        onCheckException(exception)
    }

    final override fun onServerError(errorResponse: ErrorResponse) {
        if (!isAttached) {
            return
        }
        // Only the inner Error is passed on, so overrides see the code and message but not the
        // wrapper.
        onCheckServerError(errorResponse.error)
    }

    /**
     * 確認 timeout 按下後的動作
     */
    private fun onPositiveClick(dialog: DialogInterface, i: Int) {
    }
}
