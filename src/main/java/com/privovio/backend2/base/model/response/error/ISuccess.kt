package com.privovio.backend2.base.model.response.error

/**
 * A response body that tells by itself whether the call succeeded (e.g. a response code).
 */
interface ISuccess {
    /**
     * 是否成功
     */
    fun isResponseSuccess(): Boolean

    /**
     * 錯誤碼
     */
    fun getErrorCode(): Int

    /**
     * 錯誤訊息
     */
    fun getErrorMessage(): String
}
