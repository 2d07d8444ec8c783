/*
 * Listener whose three callbacks do nothing; Backend2Service uses it as the default, so outcomes
 * are dropped until a real listener is set.
 */
package com.privovio.loginlibrary.module.service.base

import com.privovio.loginlibrary.module.response.ErrorResponse

/**
 * 空的 OnServiceResult
 */
class EmptyOnServiceResult<T> : OnServiceResult<T> {
    override fun onResponse(result: T) {
    }

    override fun onException(exception: Exception) {
    }

    override fun onServerError(errorResponse: ErrorResponse) {
    }
}
