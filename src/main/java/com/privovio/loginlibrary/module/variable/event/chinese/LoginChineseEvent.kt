package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.loginlibrary.module.log.LoginEvent

/**
 * 中文名稱的登入事件; LoggerAdapter hands these to LoginEventListener.onLogChinese.
 */
abstract class LoginChineseEvent : LoginEvent()
