package com.privovio.domain_additionalinformation.model.websocket

import com.privovio.domain_additionalinformation.exception.WebSocketException

/**
 * WebSocket 事件接收者
 */
interface WebSocketListener {

    /**
     * 接收位元組資料
     */
    fun onMessage(byteArray: ByteArray)

    /**
     * 接收字串
     */
    fun onMessage(message: String)

    /**
     * 連線關閉
     */
    fun onClosed()

    /**
     * 連線錯誤，所以關閉
     */
    fun onFailed(exception: WebSocketException)

    /**
     * WebSocket 重連次數內有成功連線
     */
    fun onReOpen()
}
