package com.privovio.loginlibrary.module.callback

/**
 * 處理返回鈕的行為
 */
interface IDealBackPressed {

    /**
     * true 代表返回鈕由畫面自己處理(呼叫 [onBackPressed])，false 則交給 Activity 預設行為
     */
    fun dealBackPressedSelf(): Boolean

    /**
     * 畫面自己處理返回鈕
     */
    fun onBackPressed()
}
