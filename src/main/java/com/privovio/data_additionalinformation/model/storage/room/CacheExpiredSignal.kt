/*
 * Room entity for a per-channel expiry record, keyed by version and channel. insertSignal writes
 * it, and querySignal reads it in bulk for several channels at once.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 以 channel 指定版本快取過期表
 *
 * @property version 版本
 * @property channel 頻道
 * @property expiredTime 過期時間 timestamp
 */
@Entity(
    tableName = CacheExpiredSignal.TABLE_NAME,
    primaryKeys = [
        CacheExpiredSignal.VERSION_COLUMN_INFO_NAME,
        CacheExpiredSignal.CHANNEL_COLUMN_INFO_NAME
    ]
)
/**
 * The entity has no commodity code and no list columns, so it needs no type converter. Each pair
 * of version and channel holds a single expiry time.
 */
class CacheExpiredSignal(
    @ColumnInfo(name = VERSION_COLUMN_INFO_NAME)
    val version: Int,

    @ColumnInfo(name = CHANNEL_COLUMN_INFO_NAME)
    val channel: String,

    @ColumnInfo(name = EXPIRED_TIME_COLUMN_INFO_NAME)
    val expiredTime: Long
) {
    companion object {
        const val TABLE_NAME: String = "cache_expired_signal_table"

        const val VERSION_COLUMN_INFO_NAME = "version"

        const val CHANNEL_COLUMN_INFO_NAME = "channel"

        const val EXPIRED_TIME_COLUMN_INFO_NAME = "expired_time"
    }
}
