/*
 * Groups third-party sign-in errors into two sealed sets, so a `when` over either can be
 * exhaustive. Google has fixed singletons for authorization, One Tap launch, user cancellation and
 * network failures, plus OtherException for any other failure. Company covers a missing server
 * client ID.
 */
package com.privovio.loginlibrary.module.exception

import javax.security.auth.login.LoginException

sealed class ThirdPartySignInException : Exception() {

    /**
     * This class and Company extend LoginException rather than the outer class, so handlers catch
     * them as LoginException.
     */
    sealed class Google(
            code: Int? = null,
            override val message: String
    ) : LoginException() {

        object GetAuthorizationError : Google(message = "取得Google授權失敗")
        object LaunchLoginFlowError : Google(message = "無法啟用OneTap使用者介面")
        object UserCancel : Google(message = "使用者取消登入")
        object NetworkError : Google(message = "網路錯誤")

        /**
         * As a data class, two instances are equal when both the optional code and the message
         * match.
         */
        data class OtherException(val code: Int?, override val message: String) : Google(code = code, message = message)
    }

    sealed class Company(
            override val message: String
    ) : LoginException() {

        object GoogleServerClientIdNotExist : Company(message = "尚未設定ServerClientId")
    }

}
