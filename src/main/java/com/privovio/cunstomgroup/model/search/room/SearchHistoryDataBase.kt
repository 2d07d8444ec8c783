/*
 * Builds the Room database for search history and trims it each time it opens. The trim deletes
 * every row of the current member whose key is not among the 50 newest in the configured market
 * types and language. It runs in a transaction, so an error rolls the delete back.
 */
package com.privovio.cunstomgroup.model.search.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting

@Database(
    entities = [HistoryEntry::class],
    version = 4
)
internal abstract class SearchHistoryDataBase : RoomDatabase() {
    abstract fun searchDao(): SearchDao

    companion object {
        fun create(context: Context, setting: Setting, customGroupSetting: CustomGroupSetting): SearchHistoryDataBase {
            // Migrations cover 1 to 2 and 2 to 3. Any other upgrade path, such as to version 4,
            // drops and recreates the table through the destructive fallback.
            return Room.databaseBuilder(
                context,
                SearchHistoryDataBase::class.java,
                "search_history_database"
            ).addCallback(
                OpenCallback(setting, customGroupSetting)
            ).addMigrations(SearchMigrate1To2(), SearchMigrate2To3()).fallbackToDestructiveMigration()
                .build()
        }
    }

    class OpenCallback(
        private val setting: Setting,
        private val customGroupSetting: CustomGroupSetting
    ) : Callback() {

        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            db.beginTransaction()
            // One ? is made per configured market type, which String.format puts into %1$s. For
            // example, two types give "?, ?".
            val placeholders = customGroupSetting.marketTypes.joinToString(", ") { "?" }
            val query =
                "DELETE FROM searchHistory WHERE guid = ? AND commKey NOT IN ( SELECT commKey FROM searchHistory where guid = ? AND market_type IN (%1\$s) AND language = ? ORDER BY time DESC LIMIT 50 )"
            val formattedQuery = String.format(query, placeholders)
            try {
                // Arguments must follow the order of ? in the query: guid for the outer delete,
                // guid for the subquery, each market type value, then the language name.
                val bindArgs: List<Any> = listOf<Any>(
                    setting.identityToken.memberGuid,
                    setting.identityToken.memberGuid
                ) + customGroupSetting.marketTypes.map { it.value } + listOf(
                    customGroupSetting.language.name
                )
                db.execSQL(formattedQuery, bindArgs.toTypedArray())
                db.setTransactionSuccessful()
            } catch (_: Exception) {
            } finally {
                // Ending without setTransactionSuccessful, as after a caught exception, rolls the
                // delete back.
                db.endTransaction()
            }
        }
    }
}
