/*
 * A flat, Gson-mapped record of one API call, with request, response and error fields side by
 * side, which asApiLog regroups into the domain ApiLog. The request part is always built, even
 * when every request field is null. The response part is built only when both its time and status
 * code are present. The error part is built whenever at least one of its five fields is set.
 */
package com.privovio.data_logdatarecorder.datasource.db.entity

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse
import com.google.gson.annotations.SerializedName

data class ApiLogEntityContent(
    @SerializedName("domain")
    val domain: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("requestTime")
    val requestTime: Long?,
    @SerializedName("requestHeaders")
    val requestHeaders: Map<String, String>?,
    @SerializedName("requestBody")
    val requestBody: String?,
    @SerializedName("requestQuery")
    val requestQuery: Map<String, String>?,
    @SerializedName("requestAction")
    val requestAction: String?,
    @SerializedName("responseTime")
    val responseTime: Long?,
    @SerializedName("responseStatusCode")
    val responseStatusCode: Int?,
    @SerializedName("errorTime")
    val errorTime: Long?,
    @SerializedName("errorMsg")
    val errorMsg: String?,
    @SerializedName("errorCode")
    val errorCode: Int?,
    @SerializedName("errorStatusCode")
    val errorStatusCode: Int?,
    @SerializedName("errorPoint")
    val errorPoint: Int?,
){
    private fun buildError(
        time: Long?,
        errorMsg: String?,
        errorCode: Int?,
        statusCode: Int?,
        errorPoint: Int?
    ): ApiLogError? {
        // For example, an entity with only errorMsg = "timeout" still yields an ApiLogError whose
        // other four fields are null; no error is built only when all five are null.
        return if (time == null && errorMsg == null && errorCode == null && statusCode == null && errorPoint == null) {
            return null
        } else {
            ApiLogError(
                time = time,
                errorMsg = errorMsg,
                errorCode = errorCode,
                statusCode = statusCode,
                errorPoint = errorPoint
            )
        }
    }

    private fun buildResponse(time: Long?, statusCode: Int?): ApiLogResponse? {
        // A response with a time but no status code is dropped entirely: responseTime = 1000 with
        // a null status gives null.
        return if (time != null && statusCode != null) {
            ApiLogResponse(
                time = time,
                statusCode = statusCode
            )
        } else {
            null
        }
    }

    fun asApiLog(): ApiLog {
        val response = buildResponse(
            time = responseTime,
            statusCode = responseStatusCode
        )
        val error = buildError(
            time = errorTime,
            errorMsg = errorMsg,
            errorCode = errorCode,
            statusCode = errorStatusCode,
            errorPoint = errorPoint
        )
        // The requestHeaders and requestQuery maps are passed through as they are, null included.
        return ApiLog(
            domain = domain,
            path = path,
            userId = userId,
            apiLogRequest = ApiLogRequest(
                time = requestTime,
                headers = requestHeaders,
                body = requestBody,
                query = requestQuery,
                action = requestAction
            ),
            apiLogResponse = response,
            apiLogError = error
        )
    }
}
