package com.privovio.loginlibrary.module.callback

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * 處理簡訊廣播，用於一次性驗證碼
 */
interface IHandleSmsBroadcast {
    /**
     * 處理一次性簡訊回覆驗證碼
     */
    fun handleIntent(intent: Intent)

    /**
     * 取得 AppCompatActivity
     */
    fun getActivity(): AppCompatActivity
}
