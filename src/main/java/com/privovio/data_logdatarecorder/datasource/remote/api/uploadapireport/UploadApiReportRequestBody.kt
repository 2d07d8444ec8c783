/*
 * Defines the Gson payload for uploading reports about API calls: a top-level object whose
 * "cmlogs" array holds one entry per recorded call. Each entry carries app and device identity
 * plus optional request, response and error sections. The JSON keys come from the @SerializedName
 * strings, so renaming a Kotlin property leaves the wire format unchanged, but editing an
 * annotation string changes it.
 */
package com.privovio.data_logdatarecorder.datasource.remote.api.uploadapireport

import com.google.gson.annotations.SerializedName

data class UploadApiReportRequestBody(
    @SerializedName("cmlogs")
    val cmLogs: List<ApiReport>
) {
    /**
     * userId is sent under the key "memberId". With Gson's default settings, null fields such as
     * userId, request, response and error are left out of the JSON rather than written as null.
     */
    data class ApiReport(
        @SerializedName("memberId")
        val userId: String?,
        @SerializedName("appId")
        val appId: Int,
        @SerializedName("platform")
        val platform: Int,
        @SerializedName("domain")
        val domain: String,
        @SerializedName("path")
        val path: String,
        @SerializedName("osVersion")
        val osVersion: String,
        @SerializedName("appVersion")
        val appVersion: String,
        @SerializedName("modelName")
        val modelName: String,
        @SerializedName("manufacturer")
        val manufacturer: String,
        @SerializedName("osName")
        val osName: String,
        @SerializedName("request")
        val request: Request?,
        @SerializedName("response")
        val response: Response?,
        @SerializedName("error")
        val error: Error?
    ) {
        /**
         * Gson writes the header and query maps as JSON objects of string pairs. The body is sent
         * as a plain string, not as nested JSON.
         */
        data class Request(
            @SerializedName("timeAt")
            val timeAt: Long?,
            @SerializedName("headers")
            val headers: Map<String, String>?,
            @SerializedName("query")
            val query: Map<String, String>?,
            @SerializedName("body")
            val body: String?,
            @SerializedName("action")
            val action: String?
        )

        data class Response(
            @SerializedName("timeAt")
            val timeAt: Long?,
            @SerializedName("statusCode")
            val statusCode: Int?
        )

        /**
         * Error repeats statusCode, so a failed call can report its status even when it has no
         * Response section.
         */
        data class Error(
            @SerializedName("timeAt")
            val timeAt: Long?,
            @SerializedName("errorMsg")
            val errorMsg: String?,
            @SerializedName("statusCode")
            val statusCode: Int?,
            @SerializedName("errorCode")
            val errorCode: Int?,
            @SerializedName("errorPoint")
            val errorPoint: Int?
        )
    }
}
