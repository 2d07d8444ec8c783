/*
 * Converts a Retrofit response into its body or into an exception. A successful response yields
 * the body through requireBody. An HTTP 400 response has its error body parsed as a CMoneyError
 * and is raised as a ServerException. Any other status raises an HttpException that wraps the
 * response.
 */
@file:JvmName("ActivityResponseExtensionKt")

package com.privovio.backend2.activity.extension

import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection

@Throws(
    ServerException::class,
    HttpException::class,
    EmptyBodyException::class,
    JsonSyntaxException::class,
    IOException::class
)
fun <T : Response<T1>, T1> T.checkActivityResponseBody(
    gson: Gson
): T1 =
    if (isSuccessful) requireBody()
    else if (code() == HttpURLConnection.HTTP_BAD_REQUEST) {
        val cMoneyError =
            gson.fromJson(errorBody()?.string(), CMoneyError::class.java)
        // Missing detail fields fall back to code -1 and an empty message. For example, an error
        // body with no detail produces ServerException(-1, "").
        val errorCode: Int = cMoneyError.detail?.code ?: -1
        val errorMsg: String = cMoneyError.detail?.message ?: ""
        throw ServerException(errorCode, errorMsg)
    } else {
        throw HttpException(this)
    }
