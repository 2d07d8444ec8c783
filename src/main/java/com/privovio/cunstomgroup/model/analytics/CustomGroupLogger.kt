/*
 * Holds at most one listener and forwards module-internal events to it; events raised while none
 * is registered are dropped.
 */
package com.privovio.cunstomgroup.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 自選股事件 logger
 */
object CustomGroupLogger {

    private var listener: CustomGroupEventListener? = null

    internal fun onEvent(event: UserEvent) {
        listener?.onEvent(event)
    }

    /** 註冊事件監聽器 */
    fun registerEventListener(listener: CustomGroupEventListener) {
        // Replaces any earlier listener rather than adding a second one.
        this.listener = listener
    }

    /** 取消註冊事件監聽器 */
    fun unregisterEventListener() {
        this.listener = null
    }
}
