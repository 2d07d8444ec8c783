/*
 * Collects one call's log: domain and user are fixed when it is created, and the other fields are
 * assigned as the request, response or error becomes known.
 */
package com.privovio.backend2.base.model.logdatarecorder

import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse

/**
 * An api log filled step by step while a call runs, then handed to the log data recorder.
 */
class MutableApiLog(
    val domain: String,
    val userId: String?
) {
    /**
     * Empty until the call's path is assigned.
     */
    var path: String = ""
    /**
     * These stay null until set, so readers must allow for stages that never ran.
     */
    var apiLogRequest: ApiLogRequest? = null
    var apiLogResponse: ApiLogResponse? = null
    var apiLogError: ApiLogError? = null
}
