/*
 * Records API calls in a local database and reads them back, converting between the domain ApiLog
 * and a stored entity whose content is JSON produced or parsed with the injected Gson.
 * createApiLog builds an ApiLog, turns it into ApiLogEntityContent, wraps it in an ApiLogEntity
 * and inserts it on the io dispatcher. getLogsBySize fetches rows on the compute dispatcher and
 * parses each one back into an ApiLog. deleteLogs removes rows by count.
 */
package com.privovio.data_logdatarecorder.repository

import com.privovio.data_logdatarecorder.datasource.db.dao.ApiLogDao
import com.privovio.data_logdatarecorder.datasource.db.entity.ApiLogEntity
import com.privovio.data_logdatarecorder.datasource.db.entity.ApiLogEntityContent
import com.privovio.data_logdatarecorder.dispatcher.DefaultDispatcherProvider
import com.privovio.data_logdatarecorder.dispatcher.DispatcherProvider
import com.privovio.data_logdatarecorder.extension.asApiLogEntityContent
import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse
import com.privovio.domain_logdatarecorder.repository.ApiLogRepository
import com.google.gson.Gson
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Implementation of [ApiLogRepository]
 *
 * @property gson parse to content or parse from content, not null.
 * @property dao [ApiLogDao]
 * @property dispatcher [DispatcherProvider]
 */
internal class ApiLogRepositoryImpl(
    private val gson: Gson,
    private val dao: ApiLogDao,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : ApiLogRepository {

    override suspend fun createApiLog(
        domain: String,
        path: String,
        userId: String?,
        apiLogRequest: ApiLogRequest?,
        apiLogResponse: ApiLogResponse?,
        apiLogError: ApiLogError?
    ): Result<ApiLog> = withContext(dispatcher.io()) {
        // Any exception from building, converting or inserting becomes Result.failure, so a
        // success means the insert finished.
        runCatching {
            val apiLog = ApiLog(
                domain = domain,
                path = path,
                userId = userId,
                apiLogRequest = apiLogRequest,
                apiLogResponse = apiLogResponse,
                apiLogError = apiLogError
            )

            val apiLogEntityContent = apiLog.asApiLogEntityContent(gson)
            val apiLogEntity = ApiLogEntity(content = apiLogEntityContent)
            dao.insert(apiLogEntity)
            // The result is the object built above, not a row read back from the database.
            apiLog
        }
    }

    override suspend fun deleteLogs(size: Int): Result<Unit> {
        // NonCancellable lets the delete run to completion even if the calling coroutine is
        // cancelled meanwhile; it stays on the caller's dispatcher.
        withContext(NonCancellable) {
            dao.deleteApiLogs(size)
        }
        return Result.success(Unit)
    }

    override suspend fun getLogsBySize(size: Int): Result<List<ApiLog>> =
        withContext(dispatcher.compute()) {
            runCatching {
                dao.getApiLogs(size).map {
                    // Each row's content is a JSON string parsed into ApiLogEntityContent before
                    // mapping to ApiLog; one row that fails to parse fails the whole list.
                    gson.fromJson(it.content, ApiLogEntityContent::class.java).asApiLog()
                }
            }
        }
}
