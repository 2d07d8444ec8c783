package com.privovio.domain_logdatarecorder.usecase.apilog

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogError
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogRequest
import com.privovio.domain_logdatarecorder.data.api.log.ApiLogResponse
import com.privovio.domain_logdatarecorder.repository.ApiLogRepository

/**
 * 建立 api log usecase
 */
class CreateApiLogUseCase(
    private val apiLogRepository: ApiLogRepository
) {
    /**
     * create api log
     *
     * @param domain the api url
     * @param path the api url path
     * @param userId user id
     * @param apiLogRequest request detail
     * @param apiLogResponse response detail
     * @param apiLogError error detail
     */
    suspend operator fun invoke(
        domain: String,
        path: String,
        userId: String?,
        apiLogRequest: ApiLogRequest?,
        apiLogResponse: ApiLogResponse?,
        apiLogError: ApiLogError?
    ): Result<ApiLog> {
        // getOrThrow rethrows a failed repository Result inside runCatching. Both that failure and
        // any exception thrown by createApiLog therefore reach the caller as one failed Result.
        return runCatching {
            apiLogRepository.createApiLog(
                domain = domain,
                path = path,
                userId = userId,
                apiLogRequest = apiLogRequest,
                apiLogResponse = apiLogResponse,
                apiLogError = apiLogError
            ).getOrThrow()
        }
    }
}
