package com.privovio.loginlibrary.module.activityresult

import android.content.Intent

/**
 * 接收 activityresult 的委託
 */
interface ActivityResultDelegate {

    /**
     * 當 activity 收到 activityresult 的回調呼叫這個方法
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
