/*
 * Sealed set of events the recorder handles: one carries app and device details for setup, the
 * other one API call's request, response or error. Being sealed, a when over it can cover every
 * case without else.
 */
package com.privovio.data_logdatarecorder.recorder

import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse
import com.privovio.domain_logdatarecorder.data.information.Platform

sealed class LogDataEvent {
    /**
     * Describes the running app and device; appId is numeric, while versions and names are plain
     * strings.
     */
    data class Initialization(
        val platform: Platform,
        val appVersion: String,
        val osVersion: String,
        val osName: String,
        val manufacturer: String,
        val modelName: String,
        val appId: Int
    ) : LogDataEvent()

    /**
     * Request, response, error and userId may each be null; domain and path are always required.
     */
    data class CreateApiLog(
        val domain: String,
        val path: String,
        val userId: String?,
        val apiLogRequest: ApiLogRequest?,
        val apiLogResponse: ApiLogResponse?,
        val apiLogError: ApiLogError?
    ) : LogDataEvent()
}
