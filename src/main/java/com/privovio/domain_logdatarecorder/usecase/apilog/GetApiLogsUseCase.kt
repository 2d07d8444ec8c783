/*
 * Reads a batch of stored API logs by passing a fixed size to the repository and returning its
 * Result unchanged.
 */
package com.privovio.domain_logdatarecorder.usecase.apilog

import com.privovio.domain_logdatarecorder.data.api.log.ApiLog
import com.privovio.domain_logdatarecorder.repository.ApiLogRepository

/**
 * 取得 api log usecase
 */
class GetApiLogsUseCase(
    private val apiLogRepository: ApiLogRepository
) {
    /**
     * 取得 100 筆 api log
     */
    suspend operator fun invoke(): Result<List<ApiLog>> {
        // The count of 100 is fixed here, so callers cannot ask for a different size.
        return apiLogRepository.getLogsBySize(100)
    }
}
