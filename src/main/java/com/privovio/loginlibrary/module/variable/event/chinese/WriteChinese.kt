/*
 * An event named by the target string the caller passes in.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import kotlin.jvm.JvmStatic

class WriteChinese(private val target: String) : LoginChineseEvent() {
    override val name: String
        get() = target

    companion object {
        @JvmStatic
        fun phoneNumber(): WriteChinese {
            return WriteChinese("填入手機號碼")
        }
    }
}
