/*
 * Uploads stored API logs batch by batch: each pass reads client information and the current logs,
 * sends them as one report, then deletes the logs, repeating until either is empty. The first
 * failing step ends the loop and becomes the returned failed Result.
 */
package com.privovio.domain_logdatarecorder.usecase.report

import com.privovio.domain_logdatarecorder.data.api.report.ApiLogReport
import com.privovio.domain_logdatarecorder.repository.ReportRepository
import com.privovio.domain_logdatarecorder.usecase.apilog.DeleteApiLogsUseCase
import com.privovio.domain_logdatarecorder.usecase.apilog.GetApiLogsUseCase
import com.privovio.domain_logdatarecorder.usecase.clientinformation.GetClientInformationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadApiReportUseCase(
    private val getApiLogsUseCase: GetApiLogsUseCase,
    private val getClientInformationUseCase: GetClientInformationUseCase,
    private val deleteApiLogsUseCase: DeleteApiLogsUseCase,
    private val reportRepository: ReportRepository
) {

    suspend operator fun invoke(): Result<Unit> = withContext(Dispatchers.Default) {
        runCatching {
            while (true) {
                val clientInformation = getClientInformationUseCase().getOrThrow()
                val apiLogs = getApiLogsUseCase().getOrThrow()

                // Empty client information also stops the loop, so logs stay stored until client
                // information is present.
                if (apiLogs.isEmpty() || clientInformation.isEmpty()) {
                    break
                } else {
                    val report = ApiLogReport(
                        clientInformation,
                        apiLogs
                    )

                    // 上傳
                    reportRepository.uploadReport(report).getOrThrow()

                    // 刪除
                    deleteApiLogsUseCase().getOrThrow()
                }
            }
        }
    }
}
