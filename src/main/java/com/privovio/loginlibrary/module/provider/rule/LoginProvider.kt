/*
 * Suspending login contracts for Facebook, email, cell phone, Google ID token and anonymous
 * accounts, each returning a LoginResponse inside a Result.
 */
package com.privovio.loginlibrary.module.provider.rule

import com.privovio.loginlibrary.module.response.LoginResponse
import kotlin.Result

internal interface LoginProvider {

    suspend fun facebookLogin(): Result<LoginResponse>

    suspend fun emailLogin(account: String, password: String): Result<LoginResponse>

    suspend fun cellPhoneLogin(account: String, password: String): Result<LoginResponse>

    suspend fun loginWithGoogleToken(idToken:String) : Result<LoginResponse>

    /**
     * Takes an idToken, just like the Google token login.
     */
    suspend fun getAnonymousAccount(idToken:String) : Result<LoginResponse>

}
