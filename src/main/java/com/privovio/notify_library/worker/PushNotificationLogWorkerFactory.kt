/*
 * Static entry points that schedule one-time WorkManager jobs, either to register a guest or
 * member push token or to report that a notification arrived or was clicked. Each method packs its
 * arguments into Data, builds a request with the same exponential backoff, and enqueues it on the
 * application's WorkManager. Requests are enqueued plainly, not as unique work, so repeated calls
 * schedule separate jobs.
 */
package com.privovio.notify_library.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * work manager enqueue
 *
 */
class PushNotificationLogWorkerFactory {

    companion object {

        /**
         * add guest token
         *
         * @param context android context
         */
        @JvmStatic
        fun enqueueGuestToken(context: Context) {
            val data = Data.Builder().build()
            // Exponential backoff starting at 10 seconds: each time the worker returns retry,
            // WorkManager waits about 10 s, then 20 s, then 40 s, doubling per retry up to its
            // maximum delay.
            val workerRequest = OneTimeWorkRequestBuilder<AddGuestTokenWorker>()
                .setInputData(data)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10L,
                    TimeUnit.SECONDS
                )
                .build()
            // Taking applicationContext lets callers pass an Activity or another short-lived
            // Context without this call keeping it.
            WorkManager.getInstance(context.applicationContext)
                .enqueue(workerRequest)
        }

        /**
         * add member token
         *
         * @param context android context
         */
        @JvmStatic
        fun enqueueMemberToken(context: Context) {
            val data = Data.Builder().build()
            // For AddMemberTokenWorker the backoff is used at most once, because that worker fails
            // from the third run on, so the upload is retried about 10 seconds after the first
            // failure and then the job ends.
            val workerRequest = OneTimeWorkRequestBuilder<AddMemberTokenWorker>()
                .setInputData(data)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10L,
                    TimeUnit.SECONDS
                )
                .build()
            WorkManager.getInstance(context.applicationContext)
                .enqueue(workerRequest)
        }

        /**
         * add push arrive count
         *
         * @param context android context
         * @param sn push sn
         * @param analyticsId analytics id
         * @param title The notification's title
         * @param content The notification's body text
         */
        @JvmStatic
        fun enqueueArriveCount(
            context: Context,
            sn: Long?,
            analyticsId: Long?,
            title: String,
            content: String
        ) {
            // A null sn or analyticsId is stored as 0, so the worker cannot tell a missing id from
            // a real 0. These key strings must match the ones the worker reads. Very long title or
            // content can make build() throw, since WorkManager caps the serialized size of Data.
            val data = Data.Builder()
                .putLong("notify_library_argument_sn", sn ?: 0L)
                .putLong("notify_library_argument_analytics_id", analyticsId ?: 0L)
                .putString("notify_library_argument_title", title)
                .putString("notify_library_argument_content", content)
                .build()
            val workerRequest = OneTimeWorkRequestBuilder<AddArriveCountWorker>()
                .setInputData(data)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10L,
                    TimeUnit.SECONDS
                )
                .build()
            WorkManager.getInstance(context.applicationContext)
                .enqueue(workerRequest)
        }

        /**
         * add push click count
         *
         * @param context android context
         * @param sn push sn
         * @param analyticsId analytics id
         * @param title The notification's title
         * @param content The notification's body text
         */
        @JvmStatic
        fun enqueueClickedCount(
            context: Context,
            sn: Long?,
            analyticsId: Long?,
            title: String,
            content: String
        ) {
            // Same payload and keys as enqueueArriveCount; only the worker class differs, so a key
            // change must be made in both methods.
            val data = Data.Builder()
                .putLong("notify_library_argument_sn", sn ?: 0L)
                .putLong("notify_library_argument_analytics_id", analyticsId ?: 0L)
                .putString("notify_library_argument_title", title)
                .putString("notify_library_argument_content", content)
                .build()
            val workerRequest = OneTimeWorkRequestBuilder<AddClickCountWorker>()
                .setInputData(data)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10L,
                    TimeUnit.SECONDS
                )
                .build()
            // Each call enqueues its own request, so two clicks on one notification schedule two
            // count jobs.
            WorkManager.getInstance(context.applicationContext)
                .enqueue(workerRequest)
        }
    }
}
