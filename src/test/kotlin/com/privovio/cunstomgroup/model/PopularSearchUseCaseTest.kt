/*
 * Checks that PopularSearchUseCase emits the stored popular list first. When nothing is stored or
 * the stored list has expired, it then emits the server's list and keeps it in
 * SharedPreferencesManager with an expiry in epoch seconds derived from UpdatedInSeconds. Each use
 * case comes fresh from Koin, so anything that carries over between calls must come from storage.
 */
package com.privovio.cunstomgroup.model

import com.privovio.cunstomgroup.CustomGroupKitTest
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCase
import com.privovio.cunstomgroup.model.shared.SharedPreferencesManager
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Popular stocks from MobileOcean, kept in the kit's SharedPreferences until the server's expiry.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class PopularSearchUseCaseTest : CustomGroupKitTest() {

    /**
     * Three entries: a normal one, one whose key is in the exclusion set and one with a null key;
     * only the first survives filtering.
     */
    private val popular = """{"Stocks":[{"Name":"台積電","Ranking":1,"Key":"2330"},
        {"Name":"加權指數","Ranking":2,"Key":"TWA00"},{"Name":"鴻海","Ranking":3,"Key":null}],
        "UpdatedInSeconds":600}"""

    /**
     * Collects every emission of the flow and keeps just the keys, so each inner list stands for
     * one emission; count 6 should appear as the request's count query.
     */
    private fun keysOf(useCase: PopularSearchUseCase) =
        runBlocking { useCase.getPopularStock(count = 6, marketType = 0, excludeCondition = setOf("TWA00")).toList() }
            .map { list -> list.map { it.key } }

    @Test
    fun popularStocksAreCachedUntilTheyExpire() {
        enqueue(200, popular)
        // Nothing stored yet: an empty list first, then the server's list without excluded or
        // incomplete entries.
        assertEquals(listOf(emptyList(), listOf("2330")), keysOf(koin.get()))
        takeRequest().run {
            assertEquals("/api/MobileOcean/api/PopularStocks", requestUrl!!.encodedPath)
            assertEquals("6", requestUrl!!.queryParameter("count"))
        }

        // Stored for 600 seconds: a new use case reads it without asking the server.
        assertEquals(listOf(listOf("2330")), keysOf(koin.get()))
        // Still one request, so the second use case answered from storage alone.
        assertEquals(1, server.requestCount)

        // Once expired the stored list is shown first and the server is asked again.
        val preferences = koin.get<SharedPreferencesManager>()
        val stored = preferences.popularStockJson!!
        assertTrue(stored.expiredTime!! > System.currentTimeMillis() / 1000)
        // Sets the expiry one second in the past, in seconds like the stored value, to force
        // expiry without waiting 600 seconds.
        preferences.popularStockJson = stored.copy(expiredTime = (System.currentTimeMillis() / 1000 - 1).toInt())
        enqueue(200, """{"Stocks":[{"Name":"聯電","Ranking":1,"Key":"2303"}],"UpdatedInSeconds":600}""")
        // The old list comes first from storage, then the new payload from the server.
        assertEquals(listOf(listOf("2330"), listOf("2303")), keysOf(koin.get()))
        assertEquals(2, server.requestCount)
    }
}
