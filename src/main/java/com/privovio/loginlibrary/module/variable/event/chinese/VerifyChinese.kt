/*
 * An event with no state whose name is one constant Chinese string.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

class VerifyChinese : LoginChineseEvent() {
    override val name: String
        get() = "完成手機驗證"
}
