/*
 * Maps one cached signal to a Room table row: an indexed version and channel plus a whole Signal
 * object stored in a single column, with the table and column names kept as constants so
 * annotations and queries share them.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.domain_additionalinformation.data.Signal

@Entity(
    tableName = LocalCacheSignal.TABLE_NAME
)
/**
 * A null id lets SQLite assign the integer key on insert. Room cannot store a Signal column
 * directly, so a registered converter such as SignalConverter must turn it into text.
 */
data class LocalCacheSignal(
    @ColumnInfo(name = ID_COLUMN_INFO_NAME)
    @PrimaryKey
    val id: Long? = null,
    @ColumnInfo(name = VERSION_COLUMN_INFO_NAME, index = true)
    val version: Int,
    @ColumnInfo(name = CHANNEL_COLUMN_INFO_NAME, index = true)
    val channel: String,
    @ColumnInfo(name = SIGNAL_COLUMN_INFO_NAME)
    val signal: Signal,
) {
    companion object {
        /**
         * 各個訊號通道
         */
        const val TABLE_NAME = "local_cache_signal_table"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheSignal.version]
         */
        const val VERSION_COLUMN_INFO_NAME = "version"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheSignal.channel]
         */
        const val CHANNEL_COLUMN_INFO_NAME = "channel"

        /**
         * 對應 Room 的欄位名稱，對應 [Signal]
         */
        const val SIGNAL_COLUMN_INFO_NAME = "signal"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheSignal.id]
         */
        const val ID_COLUMN_INFO_NAME = "id"

    }
}
