/*
 * Turns an ApiLogReport into one upload request and posts it through LogDataService on the
 * dispatcher that dispatcherProvider.io() supplies. The report's shared client information is
 * copied into every per-log entry. A non-2xx reply is turned into an UploadApiReportException, and
 * runCatching folds that and any other thrown error into the returned Result, so callers inspect
 * the Result rather than catch.
 */
package com.privovio.data_logdatarecorder.datasource.remote

import com.privovio.data_logdatarecorder.datasource.remote.api.uploadapireport.UploadApiReportRequestBody
import com.privovio.data_logdatarecorder.dispatcher.DefaultDispatcherProvider
import com.privovio.data_logdatarecorder.dispatcher.DispatcherProvider
import com.privovio.data_logdatarecorder.exception.UploadApiReportException
import com.privovio.domain_logdatarecorder.data.api.report.ApiLogReport
import kotlinx.coroutines.withContext

internal class LogDataRemoteDataSourceImpl(
    private val service: LogDataService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : LogDataRemoteDataSource {
    /**
     * An empty apiLogs list sends nothing and yields Result.success(Unit); for example, three logs
     * produce a single POST whose cmLogs holds three entries.
     */
    override suspend fun uploadReport(apiLogReport: ApiLogReport): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            // Exceptions from the mapping, from the network call and the one thrown below all end
            // up as Result.failure instead of propagating.
            runCatching {
                if (apiLogReport.apiLogs.isNotEmpty()) {
                    // Each ApiLog maps to one ApiReport that carries its own user, domain and path
                    // plus the report-wide appId, platform code and device fields; a null request,
                    // response or error part stays null in the body.
                    val requestBody = UploadApiReportRequestBody(
                        cmLogs = apiLogReport.apiLogs.map { apiLog ->
                            UploadApiReportRequestBody.ApiReport(
                                userId = apiLog.userId,
                                appId = apiLogReport.clientInformation.appId,
                                platform = apiLogReport.clientInformation.platform.code,
                                domain = apiLog.domain,
                                path = apiLog.path,
                                osVersion = apiLogReport.clientInformation.osVersion,
                                appVersion = apiLogReport.clientInformation.appVersion,
                                modelName = apiLogReport.clientInformation.modelName,
                                manufacturer = apiLogReport.clientInformation.manufacturer,
                                osName = apiLogReport.clientInformation.osName,
                                request = apiLog.apiLogRequest?.let { apiLogRequest ->
                                    UploadApiReportRequestBody.ApiReport.Request(
                                        timeAt = apiLogRequest.time,
                                        headers = apiLogRequest.headers,
                                        query = apiLogRequest.query,
                                        body = apiLogRequest.body,
                                        action = apiLogRequest.action
                                    )
                                },
                                response = apiLog.apiLogResponse?.let { apiLogResponse ->
                                    UploadApiReportRequestBody.ApiReport.Response(
                                        timeAt = apiLogResponse.time,
                                        statusCode = apiLogResponse.statusCode
                                    )
                                },
                                error = apiLog.apiLogError?.let { apiLogError ->
                                    UploadApiReportRequestBody.ApiReport.Error(
                                        timeAt = apiLogError.time,
                                        errorMsg = apiLogError.errorMsg,
                                        statusCode = apiLogError.statusCode,
                                        errorCode = apiLogError.errorCode,
                                        errorPoint = apiLogError.errorPoint
                                    )
                                }
                            )
                        }
                    )

                    val response = service.uploadReport(requestBody)
                    // Retrofit's Response does not throw on HTTP errors, so the status is checked
                    // here: a 500 reply, for example, becomes a Result.failure holding an
                    // UploadApiReportException with code 500 and the server's message.
                    if (response.isSuccessful().not()) {
                        throw UploadApiReportException(
                            code = response.code(),
                            message = response.message()
                        )
                    }
                }
            }
        }
}
