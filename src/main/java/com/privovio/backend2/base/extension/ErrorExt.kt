/*
 * Turns an error reported inside a parsed body into a thrown ServerException; otherwise the body
 * is returned unchanged, so calls can chain.
 */
package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.ISuccess
import com.privovio.backend2.base.model.response.error.IWithError

/**
 * Throws [ServerException] with the body's code and message when the body says it failed.
 */
fun <T : ISuccess> T.checkISuccess(): T {
    if (!isResponseSuccess()) {
        throw ServerException(getErrorCode(), getErrorMessage())
    }
    return this
}

/**
 * Throws [ServerException] when the body carries an error ([CMoneyError.detail]), so that
 * [IWithError.toRealResponse] is only reached by a body without one.
 */
fun <T : IWithError<*>> T.checkIWithError(): T {
    // Only bodies that are CMoneyError subclasses are checked; any other IWithError always passes.
    val detail = (this as? CMoneyError)?.detail
    if (detail != null) {
        // A missing code becomes -1 and a missing message becomes an empty string.
        throw ServerException(detail.code ?: -1, detail.message ?: "")
    }
    return this
}
