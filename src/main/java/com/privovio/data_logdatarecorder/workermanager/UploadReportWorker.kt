/*
 * Runs the report upload use case inside WorkManager's coroutine worker and maps its outcome to a
 * WorkManager Result.
 */
package com.privovio.data_logdatarecorder.workermanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privovio.data_logdatarecorder.servicelocator.ServiceLocator
import com.privovio.domain_logdatarecorder.usecase.report.UploadApiReportUseCase

class UploadReportWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * This is resolved when WorkManager constructs the worker, so an InstallException from missing
     * setup is thrown there, outside doWork's catch.
     */
    private val uploadApiReportUseCase: UploadApiReportUseCase = ServiceLocator.uploadApiReportUseCase

    override suspend fun doWork(): Result {
        try {
            // getOrThrow turns a failed Kotlin Result into an exception. Any Throwable then yields
            // failure rather than retry.
            uploadApiReportUseCase.invoke().getOrThrow()
            return Result.success()
        } catch (exception: Throwable) {
            return Result.failure()
        }
    }
}
