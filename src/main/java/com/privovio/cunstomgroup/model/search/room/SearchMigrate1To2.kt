/*
 * Moves the schema from version 1 to 2 by adding a market_type column defaulting to 0 and a
 * stock_source_type text column defaulting to the name of GroupType.Tw.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.cunstomgroup.model.setting.GroupType

internal class SearchMigrate1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE searchHistory ADD market_type INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE searchHistory ADD stock_source_type TEXT NOT NULL DEFAULT ${GroupType.Tw.name}")
    }
}
