/*
 * Moves the search database from schema version 3 to 4 by rebuilding the searchHistory table
 * rather than altering its columns.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SearchMigrate3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Every stored history row is lost here, because nothing is copied into the new table.
        database.execSQL("DROP TABLE IF EXISTS searchHistory")
        database.execSQL("CREATE TABLE IF NOT EXISTS searchHistory (`commKey` TEXT NOT NULL, `stockName` TEXT NOT NULL, `language` TEXT NOT NULL, `market_type` INTEGER NOT NULL, `guid` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`commKey`))")
    }
}
