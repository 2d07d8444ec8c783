package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * Event with a fixed name and no parameters.
 */
class HomeChinese : LoginChineseEvent() {
    override fun getName(): String {
        return "進入APP首頁"
    }
}
