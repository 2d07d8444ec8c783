/*
 * Passes an ApiLogReport straight to the remote data source and returns its Result unchanged,
 * adding no retry, mapping or error handling of its own.
 */
package com.privovio.data_logdatarecorder.repository

import com.privovio.data_logdatarecorder.datasource.remote.LogDataRemoteDataSource
import com.privovio.domain_logdatarecorder.data.api.report.ApiLogReport
import com.privovio.domain_logdatarecorder.repository.ReportRepository

/**
 * Implement [ReportRepository]
 *
 * @property remoteDataSource [LogDataRemoteDataSource]
 */
internal class ReportRepositoryImpl(private val remoteDataSource: LogDataRemoteDataSource) :
    ReportRepository {
    override suspend fun uploadReport(apiLogReport: ApiLogReport): Result<Unit> =
        remoteDataSource.uploadReport(apiLogReport)
}
