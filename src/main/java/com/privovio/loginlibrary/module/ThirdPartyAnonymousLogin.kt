package com.privovio.loginlibrary.module

/**
 * 處理第三方匿名登入
 */
interface ThirdPartyAnonymousLogin {

    /**
     * 第三方匿名登入
     * @return 第三方登入token
     */
    suspend fun login(): String
}
