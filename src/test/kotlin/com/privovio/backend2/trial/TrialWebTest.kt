/*
 * Tests TrialWeb.checkTrialTime. The caller passes only the trial key, while the request also
 * carries appId and the member guid as query parameters. The first reply's TimeRemaining is
 * parsed, and the second reply's 400 with an Error body becomes a ServerException with its Code.
 */
package com.privovio.backend2.trial

import com.privovio.backend2.MarketBackendTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.trial.di.trialServiceModule
import com.privovio.backend2.trial.service.TrialWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class TrialWebTest : MarketBackendTest(trialServiceModule) {

    @Test
    fun trialTimeIsAskedForTheMemberAndKey() = runBlocking {
        // Two replies for the two identical calls, consumed in order: success first, then the
        // refusal.
        enqueue("""{"TimeRemaining":3600}""")
        enqueue("""{"Error":{"Code":5,"Message":"no trial"}}""", code = 400)

        val remaining = web<TrialWeb>().checkTrialTime("trial-key").getOrThrow().timeRemaining
        val error = web<TrialWeb>().checkTrialTime("trial-key").exceptionOrNull()

        assertEquals(3600, remaining)
        // Only the first request is inspected; both calls send the same query.
        val url = takeRequest().requestUrl!!
        assertEquals("/Trial/api/TrialTime", url.encodedPath)
        assertEquals("108", url.queryParameter("appId"))
        assertEquals("guid-1", url.queryParameter("guid"))
        assertEquals("trial-key", url.queryParameter("trialKey"))
        assertTrue(error is ServerException)
        assertEquals(5, (error as ServerException).code)
    }
}
