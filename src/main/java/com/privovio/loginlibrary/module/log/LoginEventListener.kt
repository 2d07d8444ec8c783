/*
 * Receives each event LoggerAdapter logs, and LoginChineseEvent instances through a separate
 * callback.
 */
package com.privovio.loginlibrary.module.log

import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent

interface LoginEventListener {
    fun onLogEvent(event: LoginEvent)
    fun onLogChinese(event: LoginChineseEvent)
}
