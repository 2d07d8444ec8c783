package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import java.util.Calendar

/**
 * 資料庫打開時要主動觸發 callback，用來進行清除 cache 資料
 */
class CacheDatabaseOpenClearCallback(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
) : RoomDatabase.Callback() {

    /**
     * 清除過期所有資料
     */
    private fun clearExpiredAll(
        db: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter,
        currentCalendar: Calendar,
        marketDataValidTimes: Map<String, Long>
    ) {
        queryExpiredAll(db, valueConverter, processingStepConverter)
            .filter {
                // A per-type validity time replaces the row's own expiry when the row has a type
                // name and that name is in the map; otherwise the row's expiredTime is used.
                // Example: type time 1000 and row expiry 5000 at now 2000 deletes the row.
                val times = it.commodityTypeName?.let { commodityTypeFeatureName ->
                    marketDataValidTimes[commodityTypeFeatureName]
                } ?: it.expiredTime

                // Equal counts as expired: a row whose time is exactly now is removed.
                times <= currentCalendar.timeInMillis
            }
            .also {
                // Runs even when nothing matched, so the delete helper receives an empty list in
                // that case.
                deleteExpiredAll(
                    db,
                    it,
                    valueConverter,
                    processingStepConverter
                )
            }
    }

    /**
     * 清除過期單一標的
     */
    private fun clearExpiredTarget(
        db: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter,
        currentCalendar: Calendar,
        marketDataValidTimes: Map<String, Long>
    ) {
        queryExpiredTarget(db, valueConverter, processingStepConverter)
            .filter {
                // Same rule as clearing all-data rows: the per-type validity time overrides the
                // row expiry only when both a type name and a map entry exist.
                val times = it.commodityTypeName?.let { commodityTypeFeatureName ->
                    marketDataValidTimes[commodityTypeFeatureName]
                } ?: it.expiredTime

                times <= currentCalendar.timeInMillis
            }
            .also {
                deleteExpiredTarget(
                    db,
                    it,
                    valueConverter,
                    processingStepConverter
                )
            }
    }

    /**
     * 清除過期多值
     */
    private fun clearExpiredMultiple(
        db: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter,
        currentCalendar: Calendar,
        marketDataValidTimes: Map<String, Long>
    ) {
        queryExpiredMultiple(db, valueConverter, processingStepConverter)
            .filter {
                // Same override rule, applied to multi-value rows.
                val times = it.commodityTypeName?.let { commodityTypeFeatureName ->
                    marketDataValidTimes[commodityTypeFeatureName]
                } ?: it.expiredTime

                times <= currentCalendar.timeInMillis
            }
            .also {
                deleteExpiredMultiple(
                    db,
                    it,
                    valueConverter,
                    processingStepConverter
                )
            }
    }

    /**
     * 清除過期其他 query
     */
    private fun clearExpiredOtherQuery(
        db: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter,
        currentCalendar: Calendar,
        marketDataValidTimes: Map<String, Long>
    ) {
        queryExpiredOtherQuery(db, valueConverter, processingStepConverter)
            .filter {
                // Same override rule, applied to other-query rows.
                val times = it.commodityTypeName?.let { commodityTypeFeatureName ->
                    marketDataValidTimes[commodityTypeFeatureName]
                } ?: it.expiredTime

                times <= currentCalendar.timeInMillis
            }
            .also {
                deleteExpiredOtherQuery(
                    db,
                    it,
                    valueConverter,
                    processingStepConverter
                )
            }
    }

    /**
     * 清除過期訊號
     */
    private fun clearExpiredSignal(
        db: SupportSQLiteDatabase,
        currentCalendar: Calendar,
    ) {
        querySignal(db)
            .filter {
                // Signal rows ignore the per-type validity times and go only by their own expiry.
                it.expiredTime <= currentCalendar.timeInMillis
            }
            .also {
                deleteExpiredSignal(
                    db,
                    it
                )
            }
    }

    /**
     * 清除過期歷史資料
     */
    private fun clearExpiredHistory(
        db: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        currentCalendar: Calendar,
        marketDataValidTimes: Map<String, Long>
    ) {
        queryExpiredHistory(db, valueConverter)
            .filter {

                // Same override rule, applied to history rows.
                val times = it.commodityTypeName?.let { commodityTypeFeatureName ->
                    marketDataValidTimes[commodityTypeFeatureName]
                } ?: it.expiredTime

                times <= currentCalendar.timeInMillis
            }
            .also {
                deleteExpiredHistory(
                    db,
                    it,
                    valueConverter,
                )
            }
    }

    /**
     * Runs on every open, including the first open after a destructive rebuild, when the tables
     * are empty and nothing is deleted.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
        // One timestamp taken once, so every table is judged against the same instant even if
        // clearing takes a while.
        val currentCalendar = timeProvider.utcTime()
        val processingStepConverter = ProcessingStepConverter()
        val valueConverter = ValueConverter()

        // Loaded once before any clearing, so all tables use the same per-commodity-type validity
        // times.
        val marketDataCacheValidTimes =
            queryMarketDataCacheValidTimes(db, valueConverter, processingStepConverter)

        // 所有資料
        clearExpiredAll(
            db,
            valueConverter,
            processingStepConverter,
            currentCalendar,
            marketDataCacheValidTimes
        )

        // 單一標的
        clearExpiredTarget(
            db,
            valueConverter,
            processingStepConverter,
            currentCalendar,
            marketDataCacheValidTimes
        )

        // 多值
        clearExpiredMultiple(
            db,
            valueConverter,
            processingStepConverter,
            currentCalendar,
            marketDataCacheValidTimes
        )

        // 其他 query
        clearExpiredOtherQuery(
            db,
            valueConverter,
            processingStepConverter,
            currentCalendar,
            marketDataCacheValidTimes
        )

        // 訊號
        clearExpiredSignal(
            db,
            currentCalendar
        )

        // 歷史資料
        clearExpiredHistory(
            db,
            valueConverter,
            currentCalendar,
            marketDataCacheValidTimes
        )
    }

}
