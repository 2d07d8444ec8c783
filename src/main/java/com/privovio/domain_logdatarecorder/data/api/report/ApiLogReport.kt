package com.privovio.domain_logdatarecorder.data.api.report

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.information.ClientInformation

/**
 * Api日誌報告
 *
 * @see ApiLog
 * @property clientInformation 報告端資訊
 * @property apiLogs Api日誌
 */
data class ApiLogReport(
    val clientInformation: ClientInformation,
    val apiLogs: List<ApiLog>
)
