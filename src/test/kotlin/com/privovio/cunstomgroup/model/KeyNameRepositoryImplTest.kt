/*
 * Checks that KeyNameRepositoryImpl wraps another KeyNameRepository, remembers the last map it got
 * for each group type and answers with that map when a later source call fails. The fake source
 * returns whatever the answer variable holds, so the test switches between failure and success by
 * reassigning it.
 */
package com.privovio.cunstomgroup.model

import com.privovio.cunstomgroup.CustomGroupKitTest
import com.privovio.cunstomgroup.di.CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY_SHARED_PREFERENCES
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepositoryImpl
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The kit's key-name repository keeps the source's last map and answers with it when the source
 * fails.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class KeyNameRepositoryImplTest : CustomGroupKitTest() {

    @Test
    fun lastMapIsKeptForWhenTheSourceFails() = runBlocking {
        // The answer starts as a failure, so the first call shows what happens before any map has
        // been kept.
        var answer: Result<Map<String, StockKeyName>> = Result.failure(IOException("offline"))
        val source = object : KeyNameRepository {
            override suspend fun getMap(source: GroupType) = answer
        }
        // The second argument is the SharedPreferences registered in Koin under this qualifier.
        val repository = KeyNameRepositoryImpl(source, koin.get(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY_SHARED_PREFERENCES))
        // With nothing kept yet, the source's failure is passed straight through.
        assertTrue(repository.getMap(GroupType.Tw).exceptionOrNull() is IOException)

        val names = mapOf("2330" to StockKeyName("2330", "台積電"))
        answer = Result.success(names)
        assertEquals(names, repository.getMap(GroupType.Tw).getOrThrow())

        answer = Result.failure(IOException("offline"))
        // The source fails again, but the map from the earlier successful call is returned.
        assertEquals(names, repository.getMap(GroupType.Tw).getOrThrow())
        // Kept per group type.
        assertTrue(repository.getMap(GroupType.Us).isFailure)
    }
}
