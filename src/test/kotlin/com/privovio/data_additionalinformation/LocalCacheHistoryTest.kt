/*
 * Inserts cache histories into the CacheDatabase singleton and queries them back through its DAO.
 * After each test it closes the database and clears the singleton, so the next test's application
 * gets a database of its own.
 */
package com.privovio.data_additionalinformation

import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheHistory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class LocalCacheHistoryTest {

    private val database = CacheDatabase.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun closeDatabase() {
        // The next test opens a database of its own application.
        database.close()
        // The static instance field is cleared by reflection; otherwise getInstance would keep
        // returning the closed database.
        CacheDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Every field but the target is fixed, so two histories built here differ only in their
     * target.
     */
    private fun history(target: String) =
        LocalCacheHistory(1, listOf("close"), "Request", "Response", target, listOf(target), 100L)

    @Test
    fun historiesOfTwoTargetsWithTheSameComparisonKeepTheirOwnRows() = runBlocking {
        val dao = database.localCacheDao()
        dao.insertHistory(history("2330"), history("2317"))

        // Each target's query returns only its own row, so inserting the second history did not
        // replace the first.
        assertEquals(listOf(history("2330")), dao.queryHistory(1, "close", "Request", "Response", 101, "2330", 10))
        assertEquals(listOf(history("2317")), dao.queryHistory(1, "close", "Request", "Response", 101, "2317", 10))
    }
}
