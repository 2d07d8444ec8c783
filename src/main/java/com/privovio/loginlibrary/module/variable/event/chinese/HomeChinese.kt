/*
 * An event with no state whose name getter returns one fixed Chinese label.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

class HomeChinese : LoginChineseEvent() {
    override val name: String
        get() = "進入APP首頁"
}
