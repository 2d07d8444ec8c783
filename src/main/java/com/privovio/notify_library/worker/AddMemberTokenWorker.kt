/*
 * Background job that reads this device's Firebase Cloud Messaging token and uploads it through
 * NotificationWeb.updateMemberPushToken. WorkManager calls doWork; a missing token ends in
 * failure, and a failed upload asks for a retry. Only attempts 0 and 1 reach the upload, so any
 * later attempt ends in failure.
 */
package com.privovio.notify_library.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privovio.backend2.notification.service.NotificationWeb
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * update member push token
 *
 */
internal class AddMemberTokenWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters), KoinComponent {

    private val notificationWeb: NotificationWeb by inject()

    override suspend fun doWork(): Result {
        // Any exception from the token task is caught here and becomes a null token, which the
        // next check turns into failure without a retry.
        val getPushTokenTask = runCatching {
            FirebaseMessaging.getInstance().token.await()
        }
        val pushToken = getPushTokenTask.getOrNull()
        if (pushToken.isNullOrEmpty()) {
            return Result.failure()
        }
        // runAttemptCount starts at 0, so the first run and one retry pass this check, and the
        // third run (count 2) fails.
        if (runAttemptCount > 1) {
            return Result.failure()
        }
        val result = notificationWeb.updateMemberPushToken(token = pushToken)
        return if (result.isSuccess) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}
