/*
 * Contract for fetching the messaging token, with failures reported inside Result.
 */
package com.privovio.loginlibrary.module.async

interface IGetCloudMessageToken {

    suspend fun getToken(): Result<String>
}
