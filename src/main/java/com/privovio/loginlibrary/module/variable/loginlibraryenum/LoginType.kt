/*
 * Numbers the kinds of login, logout, registration and auto login, and maps integers back to these
 * constants. getLoginType searches a fixed list and falls back to DEFAULT, while getAutoLoginType
 * turns a manual login or register code into the matching auto login kind.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 登入種類
 */
enum class LoginType(val value: Int) {

    /**
     * DEFAULT is absent from LoginTypes, so getLoginType(-1) finds no match and returns DEFAULT
     * through the fallback.
     */
    DEFAULT(-1),
    /**
     * 預設登入
     */
    AUTO(1),

    /**
     * 信箱登入
     */
    EMAIL(2),

    /**
     * 手機登入
     */
    CELLPHONE(3),

    /**
     * Facebook登入
     */
    FACEBOOK_LOGIN(4),
    /**
     * 登出
     */
    LOGOUT(5),

    /**
     * Facebook註冊
     */
    FACEBOOK_REGISTER(6),

    /**
     * 自動登入(信箱)
     */
    AUTO_EMAIL(7),

    /**
     * 自動登入(Facebook)
     */
    AUTO_FACEBOOK(8),

    /**
     * 自動登入(手機)
     */
    AUTO_CELLPHONE(9),

    /**
     * 前往註冊(手機)
     */
    TO_REGISTER_CELLPHONE(10),

    /**
     * 前往註冊(信箱)
     */
    TO_REGISTER_EMAIL(11),

    GUEST(12),

    AUTO_GUEST(13),

    /**
     * google login
     */
    GOOGLE_LOGIN(14),

    /**
     * google register
     */
    GOOGLE_REGISTER(15),

    /**
     * 自動登入(google)
     */
    AUTO_GOOGLE(16),

    ;

    companion object {
        /**
         * The getter builds a new list on each access; values are distinct, so the order does not
         * change which entry matches.
         */
        private val LoginTypes: List<LoginType>
            get() {
                return listOf(AUTO, EMAIL, CELLPHONE, FACEBOOK_LOGIN, GUEST, AUTO_GUEST, LOGOUT, FACEBOOK_REGISTER, AUTO_EMAIL, AUTO_FACEBOOK, AUTO_CELLPHONE, TO_REGISTER_CELLPHONE, TO_REGISTER_EMAIL, GOOGLE_LOGIN, GOOGLE_REGISTER, AUTO_GOOGLE)
            }

        /**
         * 依據登入種類取得對應的自動登入種類
         *
         * @param value login type
         * @return 自動登入種類
         */
        fun getAutoLoginType(value: Int): LoginType =
            when (value) {
                EMAIL.value -> AUTO_EMAIL
                CELLPHONE.value -> AUTO_CELLPHONE
                // Facebook login and register share one auto kind, e.g. getAutoLoginType(6) gives
                // AUTO_FACEBOOK; codes without a branch, such as 1 or 99, give AUTO.
                FACEBOOK_REGISTER.value, FACEBOOK_LOGIN.value -> AUTO_FACEBOOK
                GUEST.value -> AUTO_GUEST
                GOOGLE_REGISTER.value, GOOGLE_LOGIN.value -> AUTO_GOOGLE
                else -> AUTO
            }

        /**
         * 將登入種類(數字)轉換成 enum
         *
         * @param value login type
         * @return LoginType
         */
        fun getLoginType(value: Int): LoginType {
            // Linear search, e.g. getLoginType(7) gives AUTO_EMAIL and getLoginType(0) gives
            // DEFAULT.
            return LoginTypes.firstOrNull {
                it.value == value
            } ?: DEFAULT
        }
    }
}
