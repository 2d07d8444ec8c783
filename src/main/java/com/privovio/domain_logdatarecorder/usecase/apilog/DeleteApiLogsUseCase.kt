package com.privovio.domain_logdatarecorder.usecase.apilog

import com.privovio.domain_logdatarecorder.repository.ApiLogRepository

/**
 * 刪除 api log capture usecase
 */
class DeleteApiLogsUseCase(
    private val apiLogRepository: ApiLogRepository
) {
    /**
     * 刪除 api log
     */
    suspend operator fun invoke(): Result<Unit> {
        // The count of 100 is fixed here, so callers cannot pass another amount.
        return apiLogRepository.deleteLogs(100)
    }
}
