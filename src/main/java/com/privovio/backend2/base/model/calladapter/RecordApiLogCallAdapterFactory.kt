/*
 * Wraps Retrofit calls whose service method carries a RecordApi annotation so that asynchronous
 * requests produce an API log entry. The factory's get builds an adapter only for Call return
 * types. When adapt runs, it snapshots the request time, the headers other than Authorization, the
 * path, the query parameters and the optional cmoney action into a MutableApiLog. ApiLogCall then
 * delegates to the real call. In enqueue's callback it fills in the response status, the failure
 * text or the error body, passes an ApiLog to LogDataRecorder and only then calls the caller's
 * callback.
 */
package com.privovio.backend2.base.model.calladapter

import com.privovio.backend2.base.model.logdatarecorder.MutableApiLog
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Buffer
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Records log events of apis having [RecordApi] annotations.
 */
class RecordApiLogCallAdapterFactory(
    private val setting: Setting,
    private val logDataRecorder: LogDataRecorder
) : CallAdapter.Factory() {
    /**
     * Returns null for methods without RecordApi or whose return type is not a Call, so Retrofit
     * moves on to the next registered adapter factory.
     */
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val recordApiAnnotation = annotations.firstOrNull {
            it is RecordApi
        } as? RecordApi ?: return null
        // An empty cmoneyAction records no action. Any non-empty value is passed into the request
        // log as it stands.
        val isLogCmoneyAction = recordApiAnnotation.cmoneyAction.isNotEmpty()

        if (getRawType(returnType) != Call::class.java) {
            return null
        }

        // For Call<Foo>, the upper bound of the first type argument, Foo, becomes the response
        // type that converters must produce. A raw Call fails here with IllegalArgumentException.
        require(returnType is ParameterizedType) { "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>" }
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, Call<*>> {
            override fun responseType(): Type = responseType

            // Runs once per service-method invocation, so the timestamp below marks when adapt
            // ran, not when the request reached the network.
            override fun adapt(call: Call<Any>): Call<Any> {
                val mutableApiLog = MutableApiLog(
                    domain = setting.domainUrl,
                    userId = setting.identityToken.memberId
                )

                // cmoney action
                val cmoneyApiWithLog = if (isLogCmoneyAction) {
                    recordApiAnnotation.cmoneyAction
                } else {
                    null
                }

                // request
                val request = call.request()
                val requestTimeNow = System.currentTimeMillis()
                val requestUrl = request.url
                // Only a header named exactly "Authorization" is dropped, since the comparison is
                // case-sensitive. An empty remainder becomes null rather than an empty map.
                val headers = request.headers.toMap().let { headers ->
                    val filterHeaders =
                        headers.filterNot { (key, _) -> key == "Authorization" }
                    if (filterHeaders.isEmpty()) null else filterHeaders
                }

                mutableApiLog.path = requestUrl.encodedPath
                // A repeated query key collapses to its last value because toMap keeps the final
                // pair, so ?a=1&a=2 logs a=2. Null values are skipped, and a URL with no query
                // yields null.
                val queryStrings = requestUrl.queryParameterNames.flatMap { keyName ->
                    requestUrl.queryParameterValues(keyName).filterNotNull().map { value ->
                        keyName to value
                    }
                }.toMap().let { queryMap ->
                    if (queryMap.isEmpty()) {
                        null
                    } else {
                        queryMap
                    }
                }

                // The body argument is null, so request bodies never appear in the log.
                mutableApiLog.apiLogRequest =
                    ApiLogRequest(requestTimeNow, headers, null, queryStrings, cmoneyApiWithLog)

                return ApiLogCall(mutableApiLog, call, logDataRecorder)
            }
        }
    }

    /**
     * Forwards every Call method to the delegate. Only enqueue records a log, so synchronous
     * execute goes unlogged.
     */
    class ApiLogCall<T>(
        private val mutableApiLog: MutableApiLog,
        private val delegate: Call<T>,
        private val logDataRecorder: LogDataRecorder
    ) : Call<T> {
        override fun cancel() {
            delegate.cancel()
        }

        override fun enqueue(callback: Callback<T>) {
            delegate.enqueue(object : Callback<T> {
                // Failures use error code 2 with the throwable's text, while unsuccessful HTTP
                // responses below use 1.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    mutableApiLog.apiLogError = ApiLogError(
                        System.currentTimeMillis(),
                        t.toString(),
                        null,
                        null,
                        2
                    )
                    recordApiLog(mutableApiLog)
                    // Passes the wrapper rather than the delegate, so callers get back the same
                    // Call object they enqueued.
                    callback.onFailure(this@ApiLogCall, t)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val raw = response.raw()
                    mutableApiLog.apiLogResponse = ApiLogResponse(
                        time = raw.receivedResponseAtMillis,
                        statusCode = raw.code
                    )

                    // A response arriving after cancellation is turned into a Canceled failure.
                    // That failure overwrites the error, records the log and calls the caller's
                    // onFailure instead of onResponse.
                    if (call.isCanceled) {
                        onFailure(this@ApiLogCall, IOException("Canceled"))
                    } else {
                        // append error to log
                        if (!response.isSuccessful) {
                            val errorBody: ResponseBody? = response.errorBody()
                            // Takes only what is already buffered in the error body's source.
                            val errorContent: Buffer? = errorBody?.source()?.buffer
                            val content = if (errorBody == null || errorContent == null) {
                                null
                            } else {
                                // Reading a clone leaves the original buffer unconsumed, so the
                                // caller can still read the error body.
                                val bufferClone = errorContent.clone()
                                bufferClone.use { _ ->
                                    val charset: Charset = raw.body?.contentType()
                                        ?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                                    bufferClone.readString(charset)
                                }
                            }
                            mutableApiLog.apiLogError = ApiLogError(
                                System.currentTimeMillis(),
                                content,
                                null,
                                null,
                                1
                            )
                        }

                        // record log
                        recordApiLog(mutableApiLog)

                        // send real response to caller.
                        callback.onResponse(this@ApiLogCall, response)
                    }
                }
            })
        }

        override fun execute(): Response<T> {
            return delegate.execute()
        }

        override fun isCanceled(): Boolean {
            return delegate.isCanceled
        }

        override fun isExecuted(): Boolean {
            return delegate.isExecuted
        }

        override fun request(): Request {
            return delegate.request()
        }

        override fun timeout(): Timeout {
            return delegate.timeout()
        }

        /**
         * The clone shares this instance's MutableApiLog, so both calls write their results into
         * the same log object.
         */
        override fun clone(): Call<T> {
            return ApiLogCall(mutableApiLog, delegate.clone(), logDataRecorder)
        }

        /**
         * Builds a new ApiLog from the current field values at the moment of recording.
         */
        private fun recordApiLog(log: MutableApiLog) {
            logDataRecorder.logApi(
                ApiLog(
                    domain = log.domain,
                    path = log.path,
                    userId = log.userId,
                    apiLogRequest = log.apiLogRequest,
                    apiLogResponse = log.apiLogResponse,
                    apiLogError = log.apiLogError
                )
            )
        }
    }
}
