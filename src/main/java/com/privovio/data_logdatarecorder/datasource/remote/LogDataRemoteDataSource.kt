/*
 * Uploads an API log report remotely and reports success or failure as a Result.
 */
package com.privovio.data_logdatarecorder.datasource.remote

import com.privovio.domain_logdatarecorder.data.api.report.ApiLogReport

internal interface LogDataRemoteDataSource {
    suspend fun uploadReport(apiLogReport: ApiLogReport): Result<Unit>
}
