/*
 * Room DAO over six expiry tables, with three kinds of access for each table: an insert that
 * overwrites on key conflict, a clear that empties the whole table, and a lookup by key columns.
 * Callers insert a row with an expiry time, later look it up with the matching query to read
 * expiredTime, and call a clear method to drop every record in one table. List-typed columns are
 * compared in their stored text form, so the lookups take strings that are already serialized
 * rather than lists.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * 快取過期 dao
 *
 */
@Dao
interface CacheExpiredDao {

    /**
     * REPLACE deletes any row with the same composite key before it inserts, so re-inserting a key
     * only refreshes the non-key fields. The returned list holds one row id per argument, in
     * argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg expiredAll: CacheExpiredAll): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMultiple(vararg expiredMultiple: CacheExpiredMultiple): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(vararg expiredHistory: CacheExpiredHistory): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTarget(vararg expiredTarget: CacheExpiredTarget): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOtherQuery(vararg expiredOtherQuery: CacheExpiredOtherQuery): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSignal(vararg expiredSignal: CacheExpiredSignal): List<Long>

    /**
     * Deletes every row of the table whatever its expiry, and returns the number of rows removed,
     * which is 0 for an empty table.
     */
    @Query("DELETE FROM ${CacheExpiredAll.TABLE_NAME}")
    suspend fun clearAll(): Int

    @Query("DELETE FROM ${CacheExpiredMultiple.TABLE_NAME}")
    suspend fun clearMultiple(): Int

    @Query("DELETE FROM ${CacheExpiredHistory.TABLE_NAME}")
    suspend fun clearHistory(): Int

    @Query("DELETE FROM ${CacheExpiredTarget.TABLE_NAME}")
    suspend fun clearTarget(): Int

    @Query("DELETE FROM ${CacheExpiredOtherQuery.TABLE_NAME}")
    suspend fun clearOtherQuery(): Int

    @Query("DELETE FROM ${CacheExpiredSignal.TABLE_NAME}")
    suspend fun clearSignal(): Int

    @Query(
        value = "SELECT * FROM ${CacheExpiredAll.TABLE_NAME} WHERE " +
                "${CacheExpiredAll.TYPE_NAME_COLUMN_INFO_NAME} = :typeName AND " +
                "${CacheExpiredAll.VERSION_COLUMN_INFO_NAME} = :version AND " +
                "${CacheExpiredAll.COLUMN_NAMES_COLUMN_INFO_NAME} = :columnNamesString AND " +
                "${CacheExpiredAll.PROCESSING_STEPS_COLUMN_INFO_NAME} = :processingStepsString"
    )
    /**
     * The four filters are the full primary key, so the result holds at most one row.
     * columnNamesString and processingStepsString must equal the text Room's type converter writes
     * for those lists; a string in any other form matches no row.
     */
    suspend fun queryAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): List<CacheExpiredAll>

    @Query(
        value = "SELECT * FROM ${CacheExpiredMultiple.TABLE_NAME} WHERE " +
                "${CacheExpiredMultiple.TYPE_NAME_COLUMN_INFO_NAME} = :typeName AND " +
                "${CacheExpiredMultiple.VERSION_COLUMN_INFO_NAME} = :version AND " +
                "${CacheExpiredMultiple.COLUMN_NAMES_COLUMN_INFO_NAME} = :columnNamesString AND " +
                "${CacheExpiredMultiple.KEY_NAME_PATH_COLUMN_INFO_NAME} = :keyNamePathString AND " +
                "${CacheExpiredMultiple.VALUE_COLUMN_INFO_NAME} = :value AND " +
                "${CacheExpiredMultiple.PROCESSING_STEPS_COLUMN_INFO_NAME} = :processingStepsString"
    )
    /**
     * All six key columns are filtered, so at most one row comes back.
     */
    suspend fun queryMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): List<CacheExpiredMultiple>

    @Query(
        value = "SELECT * FROM ${CacheExpiredHistory.TABLE_NAME} WHERE " +
                "${CacheExpiredHistory.VERSION_COLUMN_INFO_NAME} = :version AND " +
                "${CacheExpiredHistory.COLUMN_NAMES_COLUMN_INFO_NAME} = :columnNamesString AND " +
                "${CacheExpiredHistory.REQUEST_TYPE_COLUMN_INFO_NAME} = :requestType AND " +
                "${CacheExpiredHistory.RESPONSE_TYPE_COLUMN_INFO_NAME} = :responseType AND " +
                "${CacheExpiredHistory.TARGET_COLUMN_INFO_NAME} = :target"
    )
    /**
     * This table has no type-name or processing-step column, and these five filters make up its
     * whole key, so the result holds at most one row.
     */
    suspend fun queryHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        target: String,
    ): List<CacheExpiredHistory>

    @Query(
        value = "SELECT * FROM ${CacheExpiredTarget.TABLE_NAME} WHERE " +
                "${CacheExpiredTarget.TYPE_NAME_COLUMN_INFO_NAME} = :typeName AND " +
                "${CacheExpiredTarget.VERSION_COLUMN_INFO_NAME} = :version AND " +
                "${CacheExpiredTarget.COLUMN_NAMES_COLUMN_INFO_NAME} = :columnNamesString AND " +
                "${CacheExpiredTarget.KEY_NAME_PATH_COLUMN_INFO_NAME} = :keyNamePathString AND " +
                "${CacheExpiredTarget.VALUE_COLUMN_INFO_NAME} = :value AND " +
                "${CacheExpiredTarget.PROCESSING_STEPS_COLUMN_INFO_NAME} = :processingStepsString"
    )
    suspend fun queryTarget(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): List<CacheExpiredTarget>

    @Query(
        value = "SELECT * FROM ${CacheExpiredOtherQuery.TABLE_NAME} WHERE " +
                "${CacheExpiredOtherQuery.VERSION_COLUMN_INFO_NAME} = :version AND " +
                "${CacheExpiredOtherQuery.REQUEST_TYPE_COLUMN_INFO_NAME} = :requestType AND " +
                "${CacheExpiredOtherQuery.RESPONSE_TYPE_COLUMN_INFO_NAME} = :responseType AND " +
                "${CacheExpiredOtherQuery.VALUE_COLUMN_INFO_NAME} = :value AND " +
                "${CacheExpiredOtherQuery.COLUMN_NAMES_COLUMN_INFO_NAME} = :columnNamesString AND " +
                "${CacheExpiredOtherQuery.PROCESSING_STEPS_COLUMN_INFO_NAME} = :processingStepsString"
    )
    /**
     * Room binds by parameter name, so listing the arguments in a different order from the SQL has
     * no effect. The six filters cover the entity's full key, so at most one row is returned.
     */
    suspend fun queryOtherQuery(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        value: String,
        processingStepsString: String
    ): List<CacheExpiredOtherQuery>

    @Query(
        value = "SELECT * FROM ${CacheExpiredSignal.TABLE_NAME} WHERE " +
                "${CacheExpiredSignal.VERSION_COLUMN_INFO_NAME} = :version AND " +
                "${CacheExpiredSignal.CHANNEL_COLUMN_INFO_NAME} in (:channels)"
    )
    /**
     * Room expands the list into one bind argument per channel. Because the key is version plus
     * channel, the result has at most one row per distinct channel, and an empty list matches
     * nothing.
     */
    suspend fun querySignal(
        version: Int,
        channels: List<String>
    ): List<CacheExpiredSignal>
}
