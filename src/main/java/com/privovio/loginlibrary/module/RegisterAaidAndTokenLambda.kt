/*
 * Adds the AAID through the data provider first, then sets the notify token, one after the other
 * in a single suspending call.
 */
package com.privovio.loginlibrary.module

internal class RegisterAaidAndTokenLambda  (
    private val module: LoginModule
){

    /**
     *  [AAID, Token]
     */
    suspend fun registerAaidAndToken() {
        module.aaidDataProvider.addAaid()
        module.addMemberTokenProvider.setNotifyToken()
    }
}
