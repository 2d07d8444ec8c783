/*
 * Schedules and cancels the periodic report upload with WorkManager under one unique work name.
 * enqueueInterval registers UploadReportWorker to repeat while a network connection is available,
 * and cancel removes it by that same name, so the two string literals must stay identical.
 */
package com.privovio.data_logdatarecorder.workermanager

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * 上傳報告任務
 */
class UploadReportFactory private constructor() {

    companion object {
        /**
         * 排程
         *
         * @param context
         */
        fun enqueueInterval(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // A 30-minute period with a 15-minute flex means each run may start only in the last
            // 15 minutes of its period. The linear backoff applies when the worker asks for a
            // retry, giving delays of 5, 10, 15 minutes and so on.
            val uploadWorkRequest: PeriodicWorkRequest =
                PeriodicWorkRequestBuilder<UploadReportWorker>(30, TimeUnit.MINUTES, 15, TimeUnit.MINUTES)
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        5,
                        TimeUnit.MINUTES
                    )
                    .setConstraints(constraints)
                    .build()

            val workManager = WorkManager.getInstance(context.applicationContext)

            // KEEP leaves an already scheduled task untouched, so calling this on every start does
            // not reset its timing.
            workManager.enqueueUniquePeriodicWork(
                "log_data_recorder_upload_task",
                ExistingPeriodicWorkPolicy.KEEP,
                uploadWorkRequest
            )
        }

        /**
         * 取消任務
         *
         * @param context
         */
        fun cancel(context: Context) {
            // Cancelling an unknown name does nothing.
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork("log_data_recorder_upload_task")
        }

    }
}
