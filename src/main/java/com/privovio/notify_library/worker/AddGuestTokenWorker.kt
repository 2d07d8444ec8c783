/*
 * Sends the device's current Firebase push token to the backend as a guest token, as a WorkManager
 * coroutine job. The job fails when no token is available or on a third run, and a failed
 * updateGuestPushToken call asks WorkManager to retry.
 */
package com.privovio.notify_library.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privovio.backend2.notification.service.NotificationWeb
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode

/**
 *  更新訪客推播 token
 */
class AddGuestTokenWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val webLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<NotificationWeb>()
    }

    private val web: NotificationWeb
        get() = webLazy.value

    override suspend fun doWork(): Result {
        val pushToken = runCatching {
            FirebaseMessaging.getInstance().token.await()
        }.getOrNull()
        if (pushToken.isNullOrEmpty()) {
            return Result.failure()
        }
        // 失敗就撤退
        if (runAttemptCount > 1) {
            // Counting from 0, this lets the first run and one retry go ahead.
            return Result.failure()
        }
        web.updateGuestPushToken(pushToken).getOrElse {
            return Result.retry()
        }
        return Result.success()
    }
}
