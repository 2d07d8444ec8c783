/*
 * Exercises CustomGroupProvider against the base class's mock server, with a real CustomGroupApi
 * from Koin and an in-memory cache whose time comes from the mutable clock field. Each test queues
 * responses with enqueue before the call that needs them. It then reads the recorded requests back
 * in the same order with takeRequest, checking paths, query, headers and JSON bodies. The tests
 * cover cache reuse and expiry, every group and stock edit with the cache state that follows, and
 * how HTTP failures are wrapped into CustomGroupApiErrorException.
 */
package com.privovio.cunstomgroup.model

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.cunstomgroup.CustomGroupKitTest
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.cunstomgroup.model.group.cache.TimeProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The custom group data job: CustomGroupProvider over CustomGroupApi (built on the Koin
 * CustomGroup2Web, as the kit's view model modules build it) and the in-memory cache.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class CustomGroupProviderTest : CustomGroupKitTest() {

    /**
     * The cache reads this through TimeProvider on every check, so assigning a new value moves the
     * time the cache sees without any waiting.
     */
    private var clock = System.currentTimeMillis()

    /**
     * Each call builds a fresh provider and cache, so tests share no cached groups; only the clock
     * field is shared between them.
     */
    private fun provider() = CustomGroupProvider(
        api = CustomGroupApi(koin.get()),
        setting = TwSetting,
        cache = CustomGroupCacheInMemoryImpl(timeProvider = object : TimeProvider {
            override fun get(): Long = clock
        })
    )

    /**
     * A server payload of two stock groups, one holding a single stock and one empty; the provider
     * maps each document to CustomGroupData with its id, display name and stock list.
     */
    private val twoGroups = """{"documents":[
        {"id":"g1","displayName":"自選1","marketType":"Stock","stocks":["2330"]},
        {"id":"g2","displayName":"自選2","marketType":"Stock","stocks":[]}]}"""

    @Test
    fun groupDataIsFetchedThenServedFromCacheForTenMinutes() = runBlocking {
        val provider = provider()
        enqueue(200, twoGroups)
        val first = provider.getData()
        assertEquals(listOf(CustomGroupData("g1", "自選1", listOf("2330")), CustomGroupData("g2", "自選2", emptyList())), first)
        // The first getData must have reached the server: its path, the filter query for stock
        // groups and the bearer token are checked here.
        val request = takeRequest()
        assertEquals("/api/CustomGroup/v2/document", request.requestUrl!!.encodedPath)
        assertEquals("type:StockGroup,marketType:Stock", request.requestUrl!!.queryParameter("filter"))
        assertEquals("Bearer access-1", request.getHeader("Authorization"))

        // Within ten minutes the cache answers.
        assertEquals(first, provider.getData())
        // There is still only one request after the second getData, so that answer came from the
        // cache.
        assertEquals(1, server.requestCount)

        // Data stored eleven minutes ago has expired: the next read goes to the server again.
        clock = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11)
        // This response is served to refreshCacheFromServer, which runs while the clock reads
        // eleven minutes earlier.
        enqueue(200, twoGroups)
        provider.refreshCacheFromServer()
        // This payload differs from the stored one, so the assertion below passes only if getData
        // went back to the server.
        enqueue(200, """{"documents":[{"id":"g1","displayName":"自選1","marketType":"Stock","stocks":[]}]}""")
        assertEquals(listOf(CustomGroupData("g1", "自選1", emptyList())), provider.getData())
        // Three requests in total: the first fetch, the refresh and this reload.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun groupAndStockEditsUpdateServerAndCache() = runBlocking {
        val provider = provider()
        enqueue(200, twoGroups)
        // Fills the cache with g1 holding 2330 and g2 empty, so the edits below start from known
        // lists.
        provider.fetchCustomGroupFromServer().getOrThrow()
        takeRequest()
        // Kept so the end of the test can show that the edits raised the version code.
        val version = provider.getVersionCode()

        enqueue(200, """{"id":"g3"}""")
        // The new group's id comes from the response body, and the group is appended at the end of
        // the returned list.
        assertEquals("g3", provider.addCustomGroup("新群組").getOrThrow().last().docNo)
        takeRequest().run {
            assertEquals("POST /api/CustomGroup/v2/document", "$method $path")
            assertTrue(body.readUtf8().contains("\"displayName\":\"新群組\""))
        }

        enqueue(204)
        provider.renameCustomGroup("g1", "改名").getOrThrow()
        takeRequest().run {
            assertEquals("PUT /api/CustomGroup/v2/document/g1", "$method $path")
            val body = body.readUtf8()
            // A rename sends the whole document, so g1's existing stock list travels with the new
            // name.
            assertTrue(body, body.contains("\"displayName\":\"改名\"") && body.contains("\"stocks\":[\"2330\"]"))
        }

        enqueue(204)
        provider.addStockInGroup("g2", "2317").getOrThrow()
        // g2 was empty, so adding one stock gives a one-element list.
        assertTrue(takeRequest().body.readUtf8().contains("\"stocks\":[\"2317\"]"))

        // A transfer writes the target group first, then the source group.
        enqueue(204)
        enqueue(204)
        // Two responses are queued because the transfer makes two PUTs. With g2 holding 2317 and
        // g1 holding 2330, the target becomes 2317 then 2330 and the source becomes empty.
        provider.transferStockToAnotherGroup("g1", "g2", "2330").getOrThrow()
        takeRequest().run {
            assertEquals("/api/CustomGroup/v2/document/g2", path)
            assertTrue(body.readUtf8().contains("\"stocks\":[\"2317\",\"2330\"]"))
        }
        takeRequest().run {
            assertEquals("/api/CustomGroup/v2/document/g1", path)
            assertTrue(body.readUtf8().contains("\"stocks\":[]"))
        }

        enqueue(204)
        provider.sortStockInGroup("g2", listOf("2330", "2317")).getOrThrow()
        // Sorting replaces g2's whole list with the given order in one PUT.
        assertTrue(takeRequest().body.readUtf8().contains("\"stocks\":[\"2330\",\"2317\"]"))

        enqueue(204)
        // Deleting 2317 from 2330, 2317 leaves only 2330.
        provider.deleteStockInGroup("g2", "2317").getOrThrow()
        assertTrue(takeRequest().body.readUtf8().contains("\"stocks\":[\"2330\"]"))

        enqueue(204)
        // The group order goes to the user configuration endpoint as a map from id to one-based
        // position: g3 to 1, g2 to 2, g1 to 3.
        provider.sortCustomGroup(listOf("g3", "g2", "g1")).getOrThrow()
        takeRequest().run {
            assertEquals("PUT /api/CustomGroup/v2/userconfiguration", "$method $path")
            assertTrue(body.readUtf8().contains("{\"g3\":1,\"g2\":2,\"g1\":3}"))
        }

        enqueue(204)
        // Deleting g3 from the order g3, g2, g1 leaves g2 then g1, with the contents built up by
        // the edits above.
        val afterDelete = provider.deleteCustomGroup("g3").getOrThrow()
        assertEquals("DELETE /api/CustomGroup/v2/document/g3", takeRequest().run { "$method $path" })

        val expected = listOf(CustomGroupData("g2", "自選2", listOf("2330")), CustomGroupData("g1", "改名", emptyList()))
        assertEquals(expected, afterDelete)
        // After the last edit, the returned list and the cache must agree.
        assertEquals(expected, provider.getCacheData())
        assertTrue(provider.getVersionCode() > version)
    }

    @Test
    fun apiErrorsBecomeCustomGroupApiErrorsAndLeaveTheCache() = runBlocking {
        val provider = provider()
        // An error body with an error code: SERVER.
        enqueue(500, """{"Error":{"Code":101,"Message":"token"}}""")
        // The failure comes back inside the Result rather than being thrown, so exceptionOrNull
        // yields the wrapped error.
        val fetchError = provider.fetchCustomGroupFromServer().exceptionOrNull() as CustomGroupApiErrorException
        assertEquals(CustomGroupApi.API.FetchCustomGroupFromServer, fetchError.api)
        assertEquals(CustomGroupProvider.ErrorCode.SERVER, fetchError.code)
        // The server's own error code stays reachable on the cause.
        assertEquals(101, (fetchError.cause as ServerException).code)

        enqueue(200, twoGroups)
        // The cache has to hold g1 before the failed rename, so there is a name for it to keep.
        provider.fetchCustomGroupFromServer().getOrThrow()
        // A failed status without error detail: NETWORK; the cache keeps the old name.
        enqueue(503)
        val renameError = provider.renameCustomGroup("g1", "改名").exceptionOrNull() as CustomGroupApiErrorException
        assertEquals(CustomGroupApi.API.RenameCustomGroup, renameError.api)
        assertEquals(CustomGroupProvider.ErrorCode.NETWORK, renameError.code)
        assertTrue(renameError.cause is HttpException)
        // A rename the server refused leaves the cached name unchanged.
        assertEquals("自選1", provider.getCacheData().first().docName)
    }
}
