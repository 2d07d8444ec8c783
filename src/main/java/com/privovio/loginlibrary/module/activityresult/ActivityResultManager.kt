/*
 * Declares a manager that pairs request codes with deferred activity results: callers register a
 * code, await the deferred and unregister it. Factory.create gives the default implementation.
 */
package com.privovio.loginlibrary.module.activityresult

import kotlinx.coroutines.CompletableDeferred

/**
 * 以 requestCode 等待 activity result
 */
interface ActivityResultManager : ActivityResultDelegate {

    /**
     * 註冊 requestCode，回傳的 deferred 在收到該 requestCode 的結果時完成
     */
    fun registerCallback(requestCode: Int): CompletableDeferred<ActivityResult>

    /**
     * 取消註冊 requestCode
     */
    fun unregisterCallback(requestCode: Int)

    object Factory {
        fun create(): ActivityResultManager = ActivityResultManagerImpl()
    }
}
