package com.privovio.backend2.base.model.exception

/**
 * An error reported by the server in the response body.
 *
 * @property code 伺服器錯誤碼
 * @property message 伺服器錯誤訊息
 */
class ServerException(
    val code: Int,
    override val message: String
) : Exception(message)
