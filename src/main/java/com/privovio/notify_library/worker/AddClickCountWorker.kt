/*
 * Reports to the backend that a push notification was clicked, as a WorkManager coroutine job.
 * doWork reads the notification's serial number, analytics id, title and content from its input
 * data, fetches the current Firebase push token and sends them all through
 * NotificationWeb.updateClickCount. A missing token ends the job as failed, and so does a third
 * run, while a failed backend call asks WorkManager to retry.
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
 * 增加點擊推播數
 */
class AddClickCountWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * Looked up in Koin's root scope only on first access, which here is the backend call.
     */
    private val webLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<NotificationWeb>()
    }

    private val web: NotificationWeb
        get() = webLazy.value

    override suspend fun doWork(): Result {
        //argument
        val sn = inputData.getLong("notify_library_argument_sn", 0L)
        val analyticsId = inputData.getLong("notify_library_argument_analytics_id", 0L)
        val title = inputData.getString("notify_library_argument_title") ?: ""
        val content = inputData.getString("notify_library_argument_content") ?: ""
        //Get push token
        val pushToken = runCatching {
            FirebaseMessaging.getInstance().token.await()
        }.getOrNull()
        if (pushToken.isNullOrEmpty()) {
            return Result.failure()
        }
        // 失敗就撤退
        if (runAttemptCount > 1) {
            // runAttemptCount starts at 0, so the first run and one retry go ahead, while the run
            // after that, at count 2, fails.
            return Result.failure()
        }
        //add click counter
        val result = web.updateClickCount(
            notificationSN = sn,
            pushToken = pushToken,
            analyticsId = analyticsId,
            title = title,
            content = content
        )
        result.getOrElse {
            return Result.retry()
        }
        return Result.success()
    }
}
