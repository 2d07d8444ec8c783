/*
 * Checks two parts of the backend base module. First, built services read Setting.domainUrl on
 * each request, so changing it redirects later calls. Second, toJsonArrayString turns a DtnoData
 * table into a JSON array of objects keyed by its title row, which Gson maps onto annotated
 * fields.
 */
package com.privovio.backend2.base

import com.privovio.backend2.Backend2WebTest
import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.notification.service.NotificationWeb
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class BackendBaseModuleTest : Backend2WebTest(notificationServiceModule) {

    /**
     * A getter, so the web is resolved from the Koin context started for the current test.
     */
    private val web: NotificationWeb get() = koin.get()

    @Test
    fun requestsFollowTheDomainUrlSetAfterTheServicesWereBuilt() = runBlocking<Unit> {
        enqueue(204)
        assertTrue(web.updateGuestPushToken("push-1").isSuccess)
        // Goes to the shared server under the "/api/" path set by the base class.
        takeRequest("POST", "notification/api/devicetoken/guest")

        MockWebServer().use { other ->
            other.enqueue(MockResponse().setResponseCode(204))
            // Changed after the web was resolved, yet the next request still lands on this second
            // server.
            setting.domainUrl = other.url("/").toString()
            assertTrue(web.updateGuestPushToken("push-2").isSuccess)
            assertEquals("/notification/api/devicetoken/guest", other.takeRequest().path)
        }

        // With an empty domain, the call returns a failed Result holding an IOException instead of
        // throwing.
        setting.domainUrl = ""
        assertTrue(web.updateGuestPushToken("push-3").exceptionOrNull() is IOException)
        // Only the first call reached the shared server; neither later call did.
        assertEquals(1, server.requestCount)
    }

    /**
     * SerializedName ties each property to a column title, so the strings must match the title
     * entries exactly.
     */
    private data class Target(
        @SerializedName("股票代號") val key: String?,
        @SerializedName("股票名稱") val name: String?
    )

    @Test
    fun dtnoRowsBecomeObjectsKeyedByTheColumnTitles() {
        val table = DtnoData(
            title = listOf("股票代號", "股票名稱"),
            data = listOf(listOf("2330", "Alpha"), listOf("2317"))
        )

        val targets = Gson().fromJson<List<Target>>(
            table.toJsonArrayString(),
            object : TypeToken<List<Target>>() {}.type
        )

        /**
         * The second row has no value for the second title, so its name comes back null.
         */
        assertEquals(listOf(Target("2330", "Alpha"), Target("2317", null)), targets)
    }
}
