/*
 * Declares a suspending contract that uploads one ApiLogReport and returns its outcome as a
 * Result.
 */
package com.privovio.domain_logdatarecorder.repository

import com.privovio.domain_logdatarecorder.data.api.report.ApiLogReport

/**
 * 回報Repository
 *
 */
interface ReportRepository {

    suspend fun uploadReport(apiLogReport: ApiLogReport): Result<Unit>
}
