/*
 * Listener for the outcome of one request: a result, a thrown exception, or a server error body.
 */
package com.privovio.loginlibrary.module.service.base

import com.privovio.loginlibrary.module.response.ErrorResponse

interface OnServiceResult<Result> {

    fun onResponse(result: Result)

    fun onException(exception: Exception)

    fun onServerError(errorResponse: ErrorResponse)
}
