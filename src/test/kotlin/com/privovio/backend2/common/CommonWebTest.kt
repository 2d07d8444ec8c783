/*
 * Checks CommonWeb's form calls. getAccessToken posts the member's guid and app id with the bearer
 * and returns the token. registerByEmail posts the account, hashed password and login source
 * without a bearer. ResponseCode 1 counts as success, while ResponseCode 4 becomes a
 * ServerException carrying that code and message.
 */
package com.privovio.backend2.common

import com.privovio.backend2.Backend2WebTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.common.service.CommonWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class CommonWebTest : Backend2WebTest(commonServiceModule) {

    private val web: CommonWeb get() = koin.get()

    @Test
    fun accessTokenIsAskedForTheLoggedInMember() = runBlocking<Unit> {
        enqueue(200, """{"AccessToken":"web-token"}""")

        assertEquals("web-token", web.getAccessToken().getOrThrow().accessToken)

        val fields = takeRequest("POST", "MobileService/api/Common/GetAccessToken").formFields()
        // Exactly these fields, with AppId as the text form of setting.appId.
        assertEquals(mapOf("Guid" to "guid-1", "AppId" to "108"), fields)
    }

    @Test
    fun emailRegistrationSucceedsOnlyOnResponseCodeOne() = runBlocking<Unit> {
        enqueue(200, """{"ResponseCode":1,"ResponseMsg":"ok"}""")
        enqueue(200, """{"ResponseCode":4,"ResponseMsg":"already registered"}""")

        assertEquals(1, web.registerByEmail(account = "a@example.com", password = "secret").getOrThrow().responseCode)
        val error = web.registerByEmail(account = "a@example.com", password = "secret").exceptionOrNull()

        // Only the first registration request is checked; the failing second one stays unread in
        // the server's queue.
        val fields = takeRequest("POST", "MobileService/api/Common/RegisterByEmail", bearer = null).formFields()
        assertEquals(
            mapOf(
                "AppId" to "108",
                "Account" to "a@example.com",
                "Password" to "5eb65d433a752f20d1da4eb86c784c8a",
                "LoginFrom" to "2"
            ),
            fields
        )
        // The code and message come from ResponseCode and ResponseMsg.
        assertEquals(4, (error as ServerException).code)
        assertEquals("already registered", error.message)
    }
}
