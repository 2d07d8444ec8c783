/*
 * Checks AuthorizationWeb.getExpiredTime. The type and subject id go into the path, the
 * epoch-millisecond fields are read as Longs, and an error body on a 401 becomes a ServerException
 * that carries its code.
 */
package com.privovio.backend2.authorization

import com.privovio.backend2.Backend2WebTest
import com.privovio.backend2.authorization.di.authorizationServiceModule
import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.base.model.exception.ServerException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class AuthorizationWebTest : Backend2WebTest(authorizationServiceModule) {

    /**
     * A getter, so each access resolves from the Koin context started for the current test.
     */
    private val web: AuthorizationWeb get() = koin.get()

    @Test
    fun expiredTimeIsAskedByTypeAndSubject() = runBlocking<Unit> {
        enqueue(200, """{"expiredTime":1700000000000,"serverTime":1690000000000}""")

        // Both values exceed Int range, so the fields must be Long to hold 1700000000000.
        val expiredTime = web.getExpiredTime(type = Type.MOBILE_PAID, subjectId = 108L).getOrThrow()

        assertEquals(1700000000000L, expiredTime.expiredTime)
        assertEquals(1690000000000L, expiredTime.serverTime)
        // MOBILE_PAID appears in the path by its enum name, followed by 108, and the request
        // carries the default bearer.
        takeRequest("GET", "authorization/api/expiredtime/MOBILE_PAID/108")
    }

    @Test
    fun anErrorBodyIsAServerException() = runBlocking<Unit> {
        enqueue(401, """{"Error":{"Code":101,"Message":"token invalid"}}""")

        val error = web.getExpiredTime(type = Type.MOBILE_PAID, subjectId = 108L).exceptionOrNull()

        // The cast fails the test if the error is null or of another type.
        assertEquals(101, (error as ServerException).code)
    }
}
