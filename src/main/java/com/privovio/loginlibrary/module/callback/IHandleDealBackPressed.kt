package com.privovio.loginlibrary.module.callback

/**
 * 處理返回鈕行為的物件
 */
interface IHandleDealBackPressed{

    /**
     * 實際處理返回鈕邏輯
     */
    var dealBackPressed: IDealBackPressed?

    /**
     * 設定返回鈕行為
     * @param canDoIt false代表現在client要做back事件後會關閉畫面
     */
    fun setBackPressedFlag(canDoIt: Boolean)
}
