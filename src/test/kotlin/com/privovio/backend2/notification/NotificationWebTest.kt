/*
 * Tests NotificationWeb's push-arrival report and its device-token registration by comparing each
 * request body with a fixed JSON literal. The literals include the platform value 2 and appId 108,
 * which the callers never pass. The second test shows that a server failure without an error body
 * comes back as a failed Result holding an HttpException.
 */
package com.privovio.backend2.notification

import com.privovio.backend2.Backend2WebTest
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.notification.service.NotificationWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class NotificationWebTest : Backend2WebTest(notificationServiceModule) {

    private val web: NotificationWeb get() = koin.get()

    @Test
    fun arriveCountAndMemberTokenAreSentAsTheWorkersCallThem() = runBlocking<Unit> {
        // updateMemberPushToken sends this value from the shared setting as "version".
        setting.appVersion = "1.0.4"
        // A 204 for the arrival report and a 200 with an empty body for the token call, consumed
        // in that order.
        enqueue(204)
        enqueue(200)

        val arrived = web.updateArriveCount(
            notificationSN = 77L,
            pushToken = "push-1",
            analyticsId = 5L,
            title = "Title",
            content = "Content"
        )
        val token = web.updateMemberPushToken(token = "push-1")

        assertTrue(arrived.isSuccess && token.isSuccess)
        // The arguments are renamed on the way out: notificationSN becomes id, pushToken becomes
        // tag, analyticsId becomes scoreId, title becomes content, and content becomes extra.
        takeRequest("POST", "notification/api/statistics/arrived").assertJsonBody(
            """{"id":77,"platform":2,"tag":"push-1","appId":108,"scoreId":5,"content":"Title","extra":"Content"}"""
        )
        takeRequest("POST", "notification/api/devicetoken/member").assertJsonBody(
            """{"appId":108,"platform":2,"token":"push-1","version":"1.0.4"}"""
        )
    }

    @Test
    fun aServerFailureIsAFailedResult() = runBlocking<Unit> {
        // The "{}" body has no Error object, so the 500 stays an HttpException.
        enqueue(500, "{}")

        val error = web.updateGuestPushToken("push-1").exceptionOrNull()

        assertTrue(error is HttpException)
        takeRequest("POST", "notification/api/devicetoken/guest")
    }
}
