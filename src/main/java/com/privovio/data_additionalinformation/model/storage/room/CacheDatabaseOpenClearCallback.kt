/*
 * Purges expired rows from the local cache tables each time Room opens the database. onOpen takes
 * one current time and first builds a map from commodity type name to expiry time out of
 * MarketDataCacheValidTime records stored in local_cache_target_table. Each clear step then reads
 * one cache_expired_* table and keeps the entries whose effective expiry is at or before now. It
 * deletes the rows with matching key fields from the paired local_cache_* table. An entry's
 * effective expiry is the map value for its commodityTypeName when one exists, and otherwise its
 * own expiredTime. All work goes through raw SQL on SupportSQLiteDatabase, with the same
 * converters used to rebuild and re-serialize list-valued key columns.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeDataParserImpl
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime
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
        // Reads every entry of cache_expired_all_table and keeps the expired ones. The delete is
        // still called when nothing is left, and it then commits an empty transaction.
        queryExpiredAll(db, valueConverter, processingStepConverter)
            .filter {
                // A commodity type found in the validity map overrides the entry's own
                // expiredTime, while a null commodityTypeName, or one absent from the map, falls
                // back to expiredTime. Example: commodityTypeName A, map A→1000, expiredTime 5000,
                // now 2000 gives 1000 ≤ 2000, so the entry is purged although its own time is
                // later.
                val times = it.commodityTypeName?.let { commodityTypeFeatureName ->
                    marketDataValidTimes[commodityTypeFeatureName]
                } ?: it.expiredTime

                // The test is inclusive, so an entry expiring at exactly the current millisecond
                // is removed. timeInMillis is epoch milliseconds whatever the calendar's time
                // zone.
                times <= currentCalendar.timeInMillis
            }
            .also {
                // Rows are deleted from local_cache_all_table; the cache_expired_all_table entries
                // just read are not deleted by this code.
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
        // Same override rule as clearExpiredAll. Matching rows are deleted from
        // local_cache_target_table, the table the validity map was read from, which is why onOpen
        // builds the map before this step runs.
        queryExpiredTarget(db, valueConverter, processingStepConverter)
            .filter {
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
        // Multiple-value entries use the same expiry rule and are removed from
        // local_cache_multiple_table by type name, columns, key path, value and processing steps.
        queryExpiredMultiple(db, valueConverter, processingStepConverter)
            .filter {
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
        // Other-query entries use the same expiry rule, and their rows are matched by column
        // names, request and response types, value and processing steps.
        queryExpiredOtherQuery(db, valueConverter, processingStepConverter)
            .filter {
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
        // Signal entries carry no commodity type, so only their own expiredTime decides and the
        // validity map plays no part.
        querySignal(db)
            .filter {
                it.expiredTime <= currentCalendar.timeInMillis
            }
            .also {
                // Signals are deleted by channel alone, so one expired entry removes every local
                // signal row on its channel.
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
        // No processing-step converter is passed, because neither the history query nor the
        // history delete touches a processing_steps column.
        queryExpiredHistory(db, valueConverter)
            .filter {

                // Same fallback as the other steps: a null or unmapped commodityTypeName leaves
                // the entry judged by its own expiredTime.
                val times = it.commodityTypeName?.let { commodityTypeFeatureName ->
                    marketDataValidTimes[commodityTypeFeatureName]
                } ?: it.expiredTime

                times <= currentCalendar.timeInMillis
            }
            .also {
                // History rows are matched by column names, request type, response type and
                // target.
                deleteExpiredHistory(
                    db,
                    it,
                    valueConverter,
                )
            }
    }

    /**
     * The validity map is read before any clearing because clearExpiredTarget deletes from
     * local_cache_target_table, where the MarketDataCacheValidTime rows live. Each later step
     * commits on its own, so an exception in one step leaves the tables cleared before it already
     * committed.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
        // One snapshot is shared by all six steps, so every table is judged against the same
        // instant.
        val currentCalendar = timeProvider.utcTime()
        // These are the same converter classes registered on CacheDatabase. A delete matches only
        // when parseToString produces exactly the text stored in the column, so the output of
        // these classes must match what was written.
        val processingStepConverter = ProcessingStepConverter()
        val valueConverter = ValueConverter()

        // With no stored or parseable validity records the map is empty, and every entry falls
        // back to its own expiredTime.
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

    /**
     * 執行 database transaction 包裝器
     *
     * @param database 要執行的 database
     * @param function 要執行的內容
     */
    private fun runInTransaction(
        database: SupportSQLiteDatabase,
        function: (database: SupportSQLiteDatabase) -> Unit
    ) {
        // setTransactionSuccessful is reached only when function returns normally, and
        // endTransaction in finally then commits. If function throws, the transaction ends
        // unmarked, every delete in the batch is rolled back, and the exception continues to the
        // caller.
        database.beginTransaction()
        try {
            function(database)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * 清除指定 [CacheExpiredAll]
     */
    private fun deleteExpiredAll(
        database: SupportSQLiteDatabase,
        list: List<CacheExpiredAll>,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter
    ) {
        // One DELETE is issued per entry inside a shared transaction. The entry's version,
        // commodity type and expiry take no part in the match.
        runInTransaction(database) {
            list.forEach {
                // Every argument is compared with =, so an entry whose serialized columnNames or
                // processingSteps differ from the stored text deletes nothing and raises no error.
                val whereClause = "type_name = ? AND column_names = ? AND processing_steps = ? "
                val whereArgs = arrayOf(
                    it.typeName, valueConverter.parseToString(it.columnNames),
                    processingStepConverter.parseToString(it.processingSteps)
                )
                // The returned row count is ignored, so an entry with no matching local row is
                // passed over silently.
                database.delete("local_cache_all_table", whereClause, whereArgs)
            }
        }
    }

    /**
     * 清除指定 [CacheExpiredHistory]
     */
    private fun deleteExpiredHistory(
        database: SupportSQLiteDatabase,
        list: List<CacheExpiredHistory>,
        valueConverter: ValueConverter
    ) {
        // History deletes key on target instead of the type name and processing steps used by the
        // other tables.
        runInTransaction(database) {
            list.forEach {
                val whereClause = "column_names = ? AND request_type = ? AND response_type = ? AND target = ?"
                val whereArgs = arrayOf(
                    valueConverter.parseToString(it.columnNames), it.requestType, it.responseType,
                    it.target
                )
                database.delete("local_cache_history_table", whereClause, whereArgs)
            }
        }
    }

    /**
     * 清除指定 [CacheExpiredMultiple]
     */
    private fun deleteExpiredMultiple(
        database: SupportSQLiteDatabase,
        list: List<CacheExpiredMultiple>,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter
    ) {
        runInTransaction(database) {
            list.forEach {
                // keyNamePath is serialized with ValueConverter like columnNames, so both list
                // fields must round-trip to the stored text for a row to match.
                val whereClause =
                    "type_name = ? AND column_names = ? AND key_name_path = ? AND value = ? AND processing_steps = ?"
                val whereArgs = arrayOf(
                    it.typeName, valueConverter.parseToString(it.columnNames),
                    valueConverter.parseToString(it.keyNamePath), it.value,
                    processingStepConverter.parseToString(it.processingSteps)
                )
                database.delete("local_cache_multiple_table", whereClause, whereArgs)
            }
        }
    }

    /**
     * 清除指定 [CacheExpiredOtherQuery]
     */
    private fun deleteExpiredOtherQuery(
        database: SupportSQLiteDatabase,
        list: List<CacheExpiredOtherQuery>,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter
    ) {
        runInTransaction(database) {
            list.forEach {
                // value and the two type strings are bound as read from the cursor, and only the
                // list fields go through converters.
                val whereClause =
                    "column_names = ? AND request_type = ? AND response_type = ? AND value = ? AND processing_steps = ?"
                val whereArgs = arrayOf(
                    valueConverter.parseToString(it.columnNames), it.requestType, it.responseType,
                    it.value, processingStepConverter.parseToString(it.processingSteps)
                )
                database.delete("local_cache_other_query_table", whereClause, whereArgs)
            }
        }
    }

    /**
     * 清除指定 [CacheExpiredSignal]
     */
    private fun deleteExpiredSignal(
        database: SupportSQLiteDatabase,
        list: List<CacheExpiredSignal>
    ) {
        // This loop is not wrapped in runInTransaction, so each channel's delete commits on its
        // own and a failure midway keeps the deletes already made.
        list.forEach {
            val whereClause = "channel = ?"
            val whereArgs = arrayOf(it.channel)
            database.delete("local_cache_signal_table", whereClause, whereArgs)
        }
    }

    /**
     * 清除指定 [CacheExpiredTarget]
     */
    private fun deleteExpiredTarget(
        database: SupportSQLiteDatabase,
        list: List<CacheExpiredTarget>,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter
    ) {
        runInTransaction(database) {
            list.forEach {
                // Same five-field key as deleteExpiredMultiple, applied to
                // local_cache_target_table. A stored MarketDataCacheValidTime row there is also
                // removed if an expired target entry carries its exact key.
                val whereClause =
                    "type_name = ? AND column_names = ? AND key_name_path = ? AND value = ? AND processing_steps = ?"
                val whereArgs = arrayOf(
                    it.typeName, valueConverter.parseToString(it.columnNames),
                    valueConverter.parseToString(it.keyNamePath), it.value,
                    processingStepConverter.parseToString(it.processingSteps)
                )
                database.delete("local_cache_target_table", whereClause, whereArgs)
            }
        }
    }

    /**
     * 查詢過期 [CacheExpiredAll]
     */
    private fun queryExpiredAll(
        database: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter
    ): List<CacheExpiredAll> {
        // The full list is built in memory and the cursor is closed before any delete begins, so
        // reads and writes never overlap on one cursor.
        val ret = mutableListOf<CacheExpiredAll>()
        val query = "SELECT * FROM cache_expired_all_table"
        // use closes the cursor when the block ends, including when an exception is thrown.
        database.query(query).use {
            // moveToFirst returns false for an empty table, which gives an empty list; otherwise
            // the do-while visits each row once.
            if (it.moveToFirst()) {
                do {
                    // getColumnIndex returns -1 for a column the result set lacks. The lookups
                    // repeat on every row with identical results.
                    val typeNameIndex = it.getColumnIndex("type_name")
                    val versionNameIndex = it.getColumnIndex("version")
                    val processingStepsNameIndex = it.getColumnIndex("processing_steps")
                    val columnNameIndex = it.getColumnIndex("column_names")
                    val commodityTypeNameIndex = it.getColumnIndex("commodity_type_name")
                    val expiredTimeIndex = it.getColumnIndex("expired_time")
                    // commodity_type_name is read through an isNull check instead of being
                    // required. Because the indexes are the same on every row, a missing required
                    // column skips every row and the result is empty.
                    if (typeNameIndex == -1 || versionNameIndex == -1 ||
                        columnNameIndex == -1 || processingStepsNameIndex == -1 ||
                        expiredTimeIndex == -1
                    ) {
                        // In a Kotlin do-while, continue jumps to the condition, so moveToNext
                        // still runs and the loop moves past the skipped row instead of repeating
                        // it.
                        continue
                    }
                    val typeName = it.getString(typeNameIndex)
                    val version = it.getInt(versionNameIndex)
                    val processingSteps = it.getString(processingStepsNameIndex)
                    val columnNames = it.getString(columnNameIndex)
                    // A SQL NULL becomes a Kotlin null, which later sends the expiry check to the
                    // entry's own expiredTime.
                    val commodityTypeName = if (it.isNull(commodityTypeNameIndex)) {
                        null
                    } else {
                        it.getString(commodityTypeNameIndex)
                    }
                    val expiredTime = it.getLong(expiredTimeIndex)

                    // The text columns are rebuilt into collections here, and deleteExpiredAll
                    // serializes them back for its WHERE clause.
                    val element = CacheExpiredAll(
                        typeName, version,
                        valueConverter.parseToStringCollection(columnNames),
                        processingStepConverter.parseToProcessingStepCollection(processingSteps),
                        commodityTypeName,
                        expiredTime
                    )
                    ret.add(element)
                } while (it.moveToNext())
            }
        }
        return ret
    }

    /**
     * 查詢過期 [CacheExpiredHistory]
     */
    private fun queryExpiredHistory(
        database: SupportSQLiteDatabase,
        valueConverter: ValueConverter
    ): List<CacheExpiredHistory> {
        // Same cursor pattern as queryExpiredAll. Rows lacking any of version, column_names,
        // request_type, response_type, target or expired_time are skipped.
        val ret = mutableListOf<CacheExpiredHistory>()
        val query = "SELECT * FROM cache_expired_history_table"
        database.query(query).use {
            if (it.moveToFirst()) {
                do {
                    val versionIndex = it.getColumnIndex("version")
                    val columnNameIndex = it.getColumnIndex("column_names")
                    val requestTypeIndex = it.getColumnIndex("request_type")
                    val responseTypeIndex = it.getColumnIndex("response_type")
                    val targetIndex = it.getColumnIndex("target")
                    val commodityTypeNameIndex = it.getColumnIndex("commodity_type_name")
                    val expiredTimeIndex = it.getColumnIndex("expired_time")
                    if (columnNameIndex == -1 || requestTypeIndex == -1 || responseTypeIndex == -1 ||
                        targetIndex == -1 || expiredTimeIndex == -1 || versionIndex == -1
                    ) {
                        continue
                    }
                    val columnName = it.getString(columnNameIndex)
                    val version = it.getInt(versionIndex)
                    val requestType = it.getString(requestTypeIndex)
                    val responseType = it.getString(responseTypeIndex)
                    val target = it.getString(targetIndex)
                    // A null commodity type here means the history entry is judged by expiredTime
                    // alone.
                    val commodityTypeName = if (it.isNull(commodityTypeNameIndex)) {
                        null
                    } else {
                        it.getString(commodityTypeNameIndex)
                    }
                    val expiredTime = it.getLong(expiredTimeIndex)

                    val element = CacheExpiredHistory(
                        version,
                        valueConverter.parseToStringCollection(columnName), requestType, responseType,
                        target, commodityTypeName, expiredTime
                    )
                    ret.add(element)
                } while (it.moveToNext())
            }
        }
        return ret
    }

    /**
     * 查詢過期 [CacheExpiredMultiple]
     */
    private fun queryExpiredMultiple(
        database: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter
    ): List<CacheExpiredMultiple> {
        // Rows need key_name_path and value in addition to the fields read for the all table.
        // keyNamePath is parsed with the same ValueConverter as columnNames.
        val ret = mutableListOf<CacheExpiredMultiple>()
        val query = "SELECT * FROM cache_expired_multiple_table"
        database.query(query).use {
            if (it.moveToFirst()) {
                do {
                    val typeNameIndex = it.getColumnIndex("type_name")
                    val versionIndex = it.getColumnIndex("version")
                    val columnNameIndex = it.getColumnIndex("column_names")
                    val keyNamePathIndex = it.getColumnIndex("key_name_path")
                    val valueIndex = it.getColumnIndex("value")
                    val processingStepsIndex = it.getColumnIndex("processing_steps")
                    val commodityTypeNameIndex = it.getColumnIndex("commodity_type_name")
                    val expiredTimeIndex = it.getColumnIndex("expired_time")
                    if (typeNameIndex == -1 || columnNameIndex == -1 || keyNamePathIndex == -1 ||
                        valueIndex == -1 || processingStepsIndex == -1 || expiredTimeIndex == -1 ||
                        versionIndex == -1
                    ) {
                        continue
                    }
                    val typeName = it.getString(typeNameIndex)
                    val version = it.getInt(versionIndex)
                    val columnNames = it.getString(columnNameIndex)
                    val keyNamePath = it.getString(keyNamePathIndex)
                    val value = it.getString(valueIndex)
                    val processingSteps = it.getString(processingStepsIndex)
                    val commodityTypeName = if (it.isNull(commodityTypeNameIndex)) {
                        null
                    } else {
                        it.getString(commodityTypeNameIndex)
                    }
                    val expiredTime = it.getLong(expiredTimeIndex)

                    val element = CacheExpiredMultiple(
                        typeName, version,
                        valueConverter.parseToStringCollection(columnNames),
                        valueConverter.parseToStringCollection(keyNamePath),
                        value,
                        processingStepConverter.parseToProcessingStepCollection(processingSteps),
                        commodityTypeName,
                        expiredTime
                    )
                    ret.add(element)
                } while (it.moveToNext())
            }
        }
        return ret
    }

    /**
     * 查詢過期 [CacheExpiredOtherQuery]
     */
    private fun queryExpiredOtherQuery(
        database: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter
    ): List<CacheExpiredOtherQuery> {
        // The entries carry request and response types in place of a type name and key path.
        val ret = mutableListOf<CacheExpiredOtherQuery>()
        val query = "SELECT * FROM cache_expired_other_query_table"
        database.query(query).use {
            if (it.moveToFirst()) {
                do {
                    val versionIndex = it.getColumnIndex("version")
                    val columnNameIndex = it.getColumnIndex("column_names")
                    val requestTypeIndex = it.getColumnIndex("request_type")
                    val responseTypeIndex = it.getColumnIndex("response_type")
                    val valueIndex = it.getColumnIndex("value")
                    val processingStepsIndex = it.getColumnIndex("processing_steps")
                    val commodityTypeNameIndex = it.getColumnIndex("commodity_type_name")
                    val expiredTimeIndex = it.getColumnIndex("expired_time")
                    if (columnNameIndex == -1 || requestTypeIndex == -1 || responseTypeIndex == -1 ||
                        valueIndex == -1 || processingStepsIndex == -1 || expiredTimeIndex == -1
                    ) {
                        continue
                    }
                    val version = it.getInt(versionIndex)
                    val columnNames = it.getString(columnNameIndex)
                    val requestType = it.getString(requestTypeIndex)
                    val responseType = it.getString(responseTypeIndex)
                    val value = it.getString(valueIndex)
                    val processingSteps = it.getString(processingStepsIndex)
                    val commodityTypeName = if (it.isNull(commodityTypeNameIndex)) {
                        null
                    } else {
                        it.getString(commodityTypeNameIndex)
                    }
                    val expiredTime = it.getLong(expiredTimeIndex)

                    val element = CacheExpiredOtherQuery(
                        version, valueConverter.parseToStringCollection(columnNames), requestType,
                        responseType, value,
                        processingStepConverter.parseToProcessingStepCollection(processingSteps),
                        commodityTypeName, expiredTime
                    )
                    ret.add(element)
                } while (it.moveToNext())
            }
        }
        return ret
    }

    /**
     * 查詢過期 [CacheExpiredSignal]
     */
    private fun querySignal(database: SupportSQLiteDatabase): List<CacheExpiredSignal> {
        // Every field is a plain string or number, so this query needs no converter.
        // commodity_type_name is not read, since signals use no validity override.
        val ret = mutableListOf<CacheExpiredSignal>()
        val query = "SELECT * FROM cache_expired_signal_table"
        database.query(query).use {
            if (it.moveToFirst()) {
                do {
                    val versionIndex = it.getColumnIndex("version")
                    val channelIndex = it.getColumnIndex("channel")
                    val expiredTimeIndex = it.getColumnIndex("expired_time")
                    // A row missing version, channel or expired_time is skipped; continue still
                    // advances through moveToNext.
                    if (channelIndex == -1 || expiredTimeIndex == -1 || versionIndex == -1) {
                        continue
                    }
                    val version = it.getInt(versionIndex)
                    val channel = it.getString(channelIndex)
                    val expiredTime = it.getLong(expiredTimeIndex)

                    val element = CacheExpiredSignal(version, channel, expiredTime)
                    ret.add(element)
                } while (it.moveToNext())
            }
        }
        return ret
    }

    /**
     * 查詢過期 [CacheExpiredTarget]
     */
    private fun queryExpiredTarget(
        database: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter
    ): List<CacheExpiredTarget> {
        // Mirrors queryExpiredMultiple column for column, but reads cache_expired_target_table and
        // builds CacheExpiredTarget.
        val ret = mutableListOf<CacheExpiredTarget>()
        val query = "SELECT * FROM cache_expired_target_table"
        database.query(query).use {
            if (it.moveToFirst()) {
                do {
                    val typeNameIndex = it.getColumnIndex("type_name")
                    val versionIndex = it.getColumnIndex("version")
                    val columnNameIndex = it.getColumnIndex("column_names")
                    val keyNamePathIndex = it.getColumnIndex("key_name_path")
                    val valueIndex = it.getColumnIndex("value")
                    val processingStepsIndex = it.getColumnIndex("processing_steps")
                    val commodityTypeNameIndex = it.getColumnIndex("commodity_type_name")
                    val expiredTimeIndex = it.getColumnIndex("expired_time")
                    if (typeNameIndex == -1 || columnNameIndex == -1 || keyNamePathIndex == -1 ||
                        valueIndex == -1 || processingStepsIndex == -1 || expiredTimeIndex == -1 ||
                        versionIndex == -1
                    ) {
                        continue
                    }
                    val typeName = it.getString(typeNameIndex)
                    val version = it.getInt(versionIndex)
                    val columnNames = it.getString(columnNameIndex)
                    val keyNamePath = it.getString(keyNamePathIndex)
                    val value = it.getString(valueIndex)
                    val processingSteps = it.getString(processingStepsIndex)
                    val commodityTypeName = if (it.isNull(commodityTypeNameIndex)) {
                        null
                    } else {
                        it.getString(commodityTypeNameIndex)
                    }
                    val expiredTime = it.getLong(expiredTimeIndex)

                    val element = CacheExpiredTarget(
                        typeName, version,
                        valueConverter.parseToStringCollection(columnNames),
                        valueConverter.parseToStringCollection(keyNamePath),
                        value,
                        processingStepConverter.parseToProcessingStepCollection(processingSteps),
                        commodityTypeName,
                        expiredTime
                    )
                    ret.add(element)
                } while (it.moveToNext())
            }
        }
        return ret
    }

    /**
     * 查詢 MarketDataCacheValidTime 儲存資料，格式為 Map<commodityTypeName, expiredTime>
     */
    private fun queryMarketDataCacheValidTimes(
        database: SupportSQLiteDatabase,
        valueConverter: ValueConverter,
        processingStepConverter: ProcessingStepConverter
    ): Map<String, Long> {
        val localCacheTargetList = mutableListOf<LocalCacheTarget>()
        // Only the row key under which MarketDataCacheValidTime is stored is selected. value is
        // not constrained, so every stored value under that key is read.
        val query = "SELECT * FROM local_cache_target_table WHERE type_name = ? AND column_names = ? " +
                "AND key_name_path = ? AND processing_steps = ?"
        // The empty processing-step list goes through the same converter, so the argument matches
        // the text saved for an entry that has no steps.
        val args = arrayOf(
            "MarketDataCacheValidTime",
            valueConverter.parseToString(MarketDataCacheValidTime.COLUMN_NAME),
            valueConverter.parseToString(MarketDataCacheValidTime.KEY_NAME_PATH),
            processingStepConverter.parseToString(emptyList())
        )
        // The arguments are bound in the order of the four placeholders: type name, column names,
        // key path, processing steps.
        database.query(query, args).use {
            if (it.moveToFirst()) {
                do {
                    val idIndex = it.getColumnIndex("id")
                    val typeNameIndex = it.getColumnIndex("type_name")
                    val columnNamesIndex = it.getColumnIndex("column_names")
                    val keyNamePathIndex = it.getColumnIndex("key_name_path")
                    val valueIndex = it.getColumnIndex("value")
                    val processingStepsIndex = it.getColumnIndex("processing_steps")
                    val rawValueIndex = it.getColumnIndex("raw_value")
                    val versionIndex = it.getColumnIndex("version")

                    // Here a row lacking any of the eight columns is skipped by the if instead of
                    // by continue.
                    if (idIndex != -1 && typeNameIndex != -1 && columnNamesIndex != -1 &&
                        keyNamePathIndex != -1 && valueIndex != -1 && processingStepsIndex != -1 &&
                        rawValueIndex != -1 && versionIndex != -1) {
                        // A NULL id becomes -1L. Only rawValue is used afterwards, and the other
                        // fields just fill out the LocalCacheTarget.
                        LocalCacheTarget(
                            id = if (it.isNull(idIndex)) -1L else it.getLong(idIndex),
                            version = it.getInt(versionIndex),
                            typeName = it.getString(typeNameIndex),
                            columnNames = valueConverter.parseToStringCollection(it.getString(columnNamesIndex)),
                            keyNamePath = valueConverter.parseToStringCollection(it.getString(keyNamePathIndex)),
                            value = it.getString(valueIndex),
                            processingSteps = processingStepConverter.parseToProcessingStepCollection(it.getString(processingStepsIndex)),
                            rawValue = valueConverter.parseToStringCollection(it.getString(rawValueIndex))
                        ).also { localCacheTarget ->
                            localCacheTargetList.add(localCacheTarget)
                        }
                    }
                } while (it.moveToNext())
            }
        }

        // 將 List<LocalCacheTarget> 解析成 List<MarketDataCacheValidTime>
        val marketDataCacheValidTimeDataParserImpl = MarketDataCacheValidTimeDataParserImpl()
        // Entries are kept in cursor order. When the pairs are turned into a map, a commodity type
        // that appears twice keeps the later expiredTime, so A→100 followed by A→200 gives A→200.
        val marketDataCacheValidTimeData = mutableListOf<MarketDataCacheValidTime>()
        for (localCacheTarget in localCacheTargetList) {
            // The parser's result is narrowed with as?, so a null result or one of another type is
            // dropped instead of throwing.
            val marketDataCacheValidTime = marketDataCacheValidTimeDataParserImpl.parse(
                localCacheTarget.rawValue
            ) as? MarketDataCacheValidTime
            if (marketDataCacheValidTime != null) {
                marketDataCacheValidTimeData.add(marketDataCacheValidTime)
            }
        }

        // 將 List<MarketDataCacheValidTime> 資料轉換成所需要的格式
        return marketDataCacheValidTimeData.map { marketDataCacheValidTime ->
            marketDataCacheValidTime.commodityTypeName to marketDataCacheValidTime.expiredTime
        }.toMap()
    }
}
