/*
 * Holds the client facts serialized into the trace-context header. The JSON names are fixed by
 * SerializedName, so renaming a property leaves the header format unchanged.
 */
package com.privovio.backend2.base.model.log

import com.google.gson.annotations.SerializedName

/**
 * Client information sent as JSON in the "cmoneyapi-trace-context" request header.
 */
data class ApiLog(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("manufacturer")
    val manufacturer: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("osVersion")
    val osVersion: String
) {
    companion object {
        /**
         * Builds the same value as the constructor, argument for argument, reachable as
         * ApiLog.create.
         */
        fun create(
            appId: Int,
            platform: Int,
            appVersion: String,
            manufacturer: String,
            model: String,
            osVersion: String
        ): ApiLog = ApiLog(appId, platform, appVersion, manufacturer, model, osVersion)
    }
}
