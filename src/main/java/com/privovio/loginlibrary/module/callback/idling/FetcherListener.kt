package com.privovio.loginlibrary.module.callback.idling

/**
 * 通知資料讀取的開始與結束
 */
interface FetcherListener {

    /**
     * 開始讀取
     */
    fun beginFetching()

    /**
     * 讀取結束
     */
    fun doneFetching()
}
