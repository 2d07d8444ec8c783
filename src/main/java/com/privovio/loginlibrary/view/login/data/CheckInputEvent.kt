/*
 * Gives the answer to the password-login check as a two-level sealed hierarchy: CanDo or
 * CaptchaCheck, each split into Email and Cellphone. Every leaf carries the checked account and
 * password, and observers can branch exhaustively with when.
 */
package com.privovio.loginlibrary.view.login.data

/**
 * 查詢 使用帳號密碼登入是否需要驗證碼 的狀態
 */
internal sealed class CheckInputEvent(open val account: String, open val password: String) {

    /** 不需要驗證碼 */
    sealed class CanDo(
        override val account: String,
        override val password: String
    ) : CheckInputEvent(account, password) {
        /**
         * Each leaf overrides both properties in its constructor, so the data-class equals,
         * hashCode and copy include account and password.
         */
        data class Email(
            override val account: String,
            override val password: String
        ) : CanDo(account, password)

        data class Cellphone(
            override val account: String,
            override val password: String
        ) : CanDo(account, password)
    }

    /** 需要輸入驗證碼 */
    sealed class CaptchaCheck(
        override val account: String,
        override val password: String
    ) : CheckInputEvent(account, password) {
        /**
         * Mirrors CanDo.Email, but it is posted when canDo returns false and a captcha is
         * required.
         */
        data class Email(
            override val account: String,
            override val password: String
        ) : CaptchaCheck(account, password)

        data class Cellphone(
            override val account: String,
            override val password: String
        ) : CaptchaCheck(account, password)
    }

}
