/*
 * Records a logged call's response time and HTTP status, both nullable.
 */
package com.privovio.domain_logdatarecorder.data.api.log

data class ApiLogResponse(
    val time: Long?,
    val statusCode: Int?
)
