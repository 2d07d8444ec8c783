/*
 * Converts Retrofit responses into bodies or exceptions. checkResponseBody and handleNoContent
 * share asException, which reads the error body as CMoneyError so that the server's own code and
 * message win over a bare HTTP failure.
 */
package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response

/**
 * Throws [HttpException] when the HTTP status is not 2xx.
 *
 * @return this response
 */
fun <T> Response<T>.checkIsSuccessful(): Response<T> {
    if (!isSuccessful) {
        throw HttpException(this)
    }
    return this
}

/**
 * @return the body, or throws [EmptyBodyException] when there is none.
 */
fun <T> Response<T>.requireBody(): T {
    // A null body throws, so callers of checkResponseBody never receive null.
    return body() ?: throw EmptyBodyException()
}

/**
 * Returns the body of a 2xx response. Otherwise the error body, read as [CMoneyError], becomes a
 * [ServerException]; an error body without an error gives [HttpException].
 */
fun <T> Response<T>.checkResponseBody(gson: Gson): T {
    if (!isSuccessful) {
        // asException reads the error body, which an OkHttp body allows only once per response.
        throw asException(gson)
    }
    return requireBody()
}

/**
 * For apis that answer 2xx without content (e.g. 204). Failures are thrown as in
 * [checkResponseBody].
 */
fun <T> Response<T>.handleNoContent(gson: Gson) {
    if (!isSuccessful) {
        throw asException(gson)
    }
}

/**
 * The error of a failed response: [ServerException] when the error body holds an error,
 * otherwise [HttpException].
 */
private fun <T> Response<T>.asException(gson: Gson): Exception {
    // A body that is not JSON of this shape counts as no error detail.
    val detail = runCatching {
        // A missing error body passes null to Gson, which returns null, so the result is
        // HttpException.
        gson.fromJson(errorBody()?.string(), CMoneyError::class.java)?.detail
    }.getOrNull()
    return if (detail == null) {
        HttpException(this)
    } else {
        // For example, {"Error":{"Message":"x"}} with status 400 gives ServerException(-1, "x");
        // {"Error":null} gives HttpException.
        ServerException(detail.code ?: -1, detail.message ?: "")
    }
}
