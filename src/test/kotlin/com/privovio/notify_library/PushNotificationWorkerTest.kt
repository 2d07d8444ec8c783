/*
 * Runs the notification workers directly, outside WorkManager, against a MockWebServer and a Koin
 * graph holding only the backend base and notification modules. setUp sets the push token and
 * starts Firebase before any worker runs. It points the backend Setting at the server with appId 7
 * and access token "access". Each worker gets hand-built WorkerParameters whose executors run
 * tasks on the calling thread. The test waits up to ten seconds on startWork's future.
 */
package com.privovio.notify_library

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.JsonParser
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.notify_library.variable.ARG_ANALYTICS_ID
import com.privovio.notify_library.variable.ARG_CONTENT
import com.privovio.notify_library.variable.ARG_SN
import com.privovio.notify_library.variable.ARG_TITLE
import com.privovio.notify_library.worker.AddArriveCountWorker
import com.privovio.notify_library.worker.AddClickCountWorker
import com.privovio.notify_library.worker.AddGuestTokenWorker
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * No dispatcher is set, so the server replies with enqueued responses in the order they were
 * enqueued.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class PushNotificationWorkerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /**
     * Serial 12, analytics id 34, title and content. The arrive test shows them sent as id,
     * scoreId, content and extra.
     */
    private val notification = Data.Builder()
        .putLong(ARG_SN, 12L)
        .putLong(ARG_ANALYTICS_ID, 34L)
        .putString(ARG_TITLE, "Title")
        .putString(ARG_CONTENT, "Body")
        .build()

    @Before
    fun setUp() {
        // The workers get this value through Firebase as the "tag" of each post.
        DevicePushToken.token = "push-token"
        DevicePushToken.startFirebase(context)
        LogDataRecorder.initialization(context) {}
        server.start()
        startKoin {
            androidContext(context)
            modules(backendBaseModule, notificationServiceModule)
        }
        GlobalContext.get().get<Setting>(BACKEND2_SETTING).apply {
            // The root URL keeps full paths in the requests, such as
            // "/notification/api/statistics/arrived".
            domainUrl = server.url("/").toString()
            appId = 7
            // The access token is sent as the header "Bearer access".
            accessToken = AccessToken("access")
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    private fun parameters(input: Data, runAttemptCount: Int): WorkerParameters {
        // This executor runs each task at once on the calling thread.
        val executor = Executor { it.run() }
        // runAttemptCount lets a test present a later attempt. The two lambdas at the end return
        // futures that the shown code never completes.
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), runAttemptCount,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }
        )
    }

    /**
     * A worker that never finishes fails the test with a timeout after ten seconds.
     */
    private fun ListenableWorker.run(): ListenableWorker.Result = startWork().get(10, TimeUnit.SECONDS)

    @Test
    fun arriveCountIsPostedWithTheNotificationAndThePushToken() {
        server.enqueue(MockResponse().setResponseCode(204))

        assertEquals(ListenableWorker.Result.success(), AddArriveCountWorker(context, parameters(notification, 0)).run())

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/notification/api/statistics/arrived", request.path)
        assertEquals("Bearer access", request.getHeader("Authorization"))
        // The bodies are compared as parsed JSON, so field order and spacing do not matter.
        // platform is 2, tag is the push token, and appId 7 comes from Setting.
        assertEquals(
            JsonParser.parseString(
                """{"id":12,"platform":2,"tag":"push-token","appId":7,"scoreId":34,"content":"Title","extra":"Body"}"""
            ),
            JsonParser.parseString(request.body.readUtf8())
        )
    }

    @Test
    fun aFailedPostIsRetriedOnceAndAMissingTokenFailsWithoutARequest() {
        server.enqueue(MockResponse().setResponseCode(500))

        // A 500 on attempt count 0 gives retry.
        assertEquals(ListenableWorker.Result.retry(), AddClickCountWorker(context, parameters(notification, 0)).run())
        assertEquals("/notification/api/statistics/clicked", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // The third run gives up before calling the backend.
        assertEquals(ListenableWorker.Result.failure(), AddClickCountWorker(context, parameters(notification, 2)).run())

        // With no token, getTokenTask fails, and the guest-token worker fails without calling the
        // server.
        DevicePushToken.token = null
        assertEquals(ListenableWorker.Result.failure(), AddGuestTokenWorker(context, parameters(Data.EMPTY, 0)).run())
        // Across the whole test only the first clicked post reached the server.
        assertEquals(1, server.requestCount)
    }
}
