/*
 * Moves the schema from version 2 to 3 by dropping searchHistory and recreating it empty with
 * commKey as the sole primary key, so all stored history is lost.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SearchMigrate2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping first makes the CREATE IF NOT EXISTS below build the new columns instead of
        // keeping the old table.
        database.execSQL("DROP TABLE IF EXISTS searchHistory")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `searchHistory` " +
                "(`commKey` TEXT NOT NULL, " +
                "`stockName` TEXT NOT NULL, " +
                "`language` TEXT NOT NULL, " +
                "`market_type` TEXT NOT NULL, " +
                "`guid` TEXT NOT NULL, " +
                "`time` INTEGER NOT NULL, " +
                "PRIMARY KEY(`commKey`))"
        )
    }
}
