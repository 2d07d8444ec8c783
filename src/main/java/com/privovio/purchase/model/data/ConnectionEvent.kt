package com.privovio.purchase.model.data

import com.privovio.purchase.model.exception.PurchaseException

/**
 * 連線狀態
 */
sealed class ConnectionEvent {

    /**
     * 連線中...
     */
    object Connecting : ConnectionEvent()

    /**
     * 已連線
     */
    object Connected : ConnectionEvent()

    /**
     * 剛斷線
     */
    object Disconnected : ConnectionEvent()

    /**
     * 連線結束中...
     */
    object Disconnecting : ConnectionEvent()

    /**
     * 發生錯誤
     */
    data class Error(val exception: PurchaseException.Google) : ConnectionEvent()
}
