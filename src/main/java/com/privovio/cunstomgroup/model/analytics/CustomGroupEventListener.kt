/*
 * Callback contract through which the module hands each user event outward.
 */
package com.privovio.cunstomgroup.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 自選股模組 事件監聽
 */
interface CustomGroupEventListener {
    fun onEvent(event: UserEvent)
}
