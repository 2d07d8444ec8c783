/*
 * Room row for one search-history entry, keyed by stock key alone, whose time defaults to the
 * creation time in epoch milliseconds.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Locale

@Entity(tableName = "searchHistory")
data class HistoryEntry(
    @PrimaryKey val commKey: String,
    val stockName: String,
    val language: String,
    @ColumnInfo(name = "market_type") val marketType: Int,
    val guid: String,
    val time: Long = Calendar.getInstance(Locale.TAIWAN).timeInMillis
)
