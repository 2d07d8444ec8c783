/*
 * Click events whose name is the string given to the constructor. The companion factories each
 * return a new event carrying a fixed Chinese label for one home, login or registration click,
 * including cancelling the FB registration.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import androidx.annotation.Size

import kotlin.jvm.JvmStatic

class ClickChinese(@Size(max = 40, min = 1) private val eventName: String) :
    LoginChineseEvent() {
    override val name: String
        get() = eventName

    companion object {
        @JvmStatic
        fun onHomeGoToLogin(): ClickChinese {
            return ClickChinese("APP首頁前往登入頁")
        }

        @JvmStatic
        fun onHomeGoToRegister(): ClickChinese {
            return ClickChinese("APP首頁點擊註冊")
        }

        @JvmStatic
        fun onLoginGoToForgotPassword(): ClickChinese {
            return ClickChinese("點擊忘記密碼")
        }

        @JvmStatic
        fun onLoginGoToRegister(): ClickChinese {
            return ClickChinese("登入頁點擊註冊")
        }

        @JvmStatic
        fun onRegisterForEmail(): ClickChinese {
            return ClickChinese("註冊頁點擊信箱註冊")
        }

        @JvmStatic
        fun onRegisterForFacebook(): ClickChinese {
            return ClickChinese("註冊頁點擊FB註冊")
        }

        @JvmStatic
        fun onRegisterForFacebookCancel(): ClickChinese {
            return ClickChinese("FB註冊點選取消")
        }

        @JvmStatic
        fun onRegisterForMobile(): ClickChinese {
            return ClickChinese("註冊頁點擊手機註冊")
        }
    }
}
