/*
 * Declares the Room queries for six cache tables: target, multiple, all, signal, other query and
 * history. Each table gets a replacing insert, a lookup at one exact version, a delete that also
 * removes lower versions, and a clear that empties it. List-typed columns are matched against
 * strings the caller passes. Those strings must be encoded exactly as the entity's type converter
 * stores the list, or nothing matches. Room checks the table and column names in these queries
 * against the entities at compile time.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocalCacheDao {

    /**
     * REPLACE deletes any row that clashes on a primary or unique key and then inserts the new
     * one. The returned list holds one row id per argument, in order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTarget(vararg cacheTarget: LocalCacheTarget): List<Long>

    @Query("SELECT * FROM local_cache_target_table WHERE type_name = :typeName AND version = :version AND column_names = :columnNamesString AND key_name_path = :keyNamePathString AND value = :value AND processing_steps = :processingStepsString")
    suspend fun queryTarget(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): List<LocalCacheTarget>

    /**
     * Room expands values into one bound parameter per element. An empty list matches no rows, and
     * a very long list can exceed SQLite's bound-parameter limit.
     */
    @Query("SELECT * FROM local_cache_target_table WHERE type_name = :typeName AND version = :version AND column_names = :columnNamesString AND key_name_path = :keyNamePathString AND value IN (:values) AND processing_steps = :processingStepsString")
    suspend fun queryTargets(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        values: List<String>,
        processingStepsString: String
    ): List<LocalCacheTarget>

    /**
     * version <= :version removes the given version and every older one for the same key, while
     * queryTarget reads only the exact version. Example: with rows at versions 1, 2 and 3, version
     * 2 leaves only version 3. Returns the number of rows removed.
     */
    @Query("DELETE FROM local_cache_target_table WHERE type_name = :typeName AND version <= :version AND column_names = :columnNamesString AND key_name_path = :keyNamePathString AND value = :value AND processing_steps = :processingStepsString")
    suspend fun deleteTarget(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): Int

    /**
     * Works like deleteTarget for several values at once; an empty values list deletes nothing.
     */
    @Query("DELETE FROM local_cache_target_table WHERE type_name = :typeName AND version <= :version AND column_names = :columnNamesString AND key_name_path = :keyNamePathString AND value IN (:values) AND processing_steps = :processingStepsString")
    suspend fun deleteTargets(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        values: List<String>,
        processingStepsString: String
    ): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMultiple(vararg cacheMultiple: LocalCacheMultiple): List<Long>

    @Query("SELECT * FROM local_cache_multiple_table WHERE type_name = :typeName AND version = :version AND column_names = :columnNamesString AND key_name_path = :keyNamePathString AND value = :value AND processing_steps = :processingStepsString")
    suspend fun queryMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): List<LocalCacheMultiple>

    @Query("DELETE FROM local_cache_multiple_table WHERE type_name = :typeName AND version <= :version AND column_names = :columnNamesString AND key_name_path = :keyNamePathString AND value = :value AND processing_steps = :processingStepsString")
    suspend fun deleteMultiple(
        typeName: String,
        version: Int,
        columnNamesString: String,
        keyNamePathString: String,
        value: String,
        processingStepsString: String
    ): Int

    @Query("DELETE FROM local_cache_multiple_table")
    suspend fun clearMultiple(): Int

    /**
     * While LocalCacheAll ids are null, REPLACE never finds a clash, so repeated inserts for the
     * same filter columns add rows unless deleteAll runs first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg cacheNonFilter: LocalCacheAll): List<Long>

    /**
     * The query is built from LocalCacheAll's constants, so renaming a column there keeps it in
     * step. It can return several rows, because the filter columns are not a key.
     */
    @Query("SELECT * FROM ${LocalCacheAll.TABLE_NAME} WHERE ${LocalCacheAll.TYPE_NAME_COLUMN_INFO_NAME} = :typeName AND ${LocalCacheAll.VERSION_COLUMN_INFO_NAME} = :version AND ${LocalCacheAll.COLUMN_NAMES_COLUMN_INFO_NAME} = :columnNamesString AND ${LocalCacheAll.PROCESSING_STEPS_COLUMN_INFO_NAME} = :processingStepsString")
    suspend fun queryAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): List<LocalCacheAll>

    @Query("DELETE FROM ${LocalCacheAll.TABLE_NAME} WHERE ${LocalCacheAll.TYPE_NAME_COLUMN_INFO_NAME} = :typeName AND ${LocalCacheAll.VERSION_COLUMN_INFO_NAME} <= :version AND ${LocalCacheAll.COLUMN_NAMES_COLUMN_INFO_NAME} = :columnNamesString AND ${LocalCacheAll.PROCESSING_STEPS_COLUMN_INFO_NAME} = :processingStepsString")
    suspend fun deleteAll(
        typeName: String,
        version: Int,
        columnNamesString: String,
        processingStepsString: String
    ): Int

    @Query("DELETE FROM ${LocalCacheAll.TABLE_NAME}")
    suspend fun clearAll(): Int

    @Query("DELETE FROM local_cache_target_table")
    suspend fun clearTarget(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSignal(vararg cacheSignal: LocalCacheSignal): List<Long>

    /**
     * Signal rows are matched only by version and channel, and an empty channels list returns an
     * empty result.
     */
    @Query("SELECT * FROM local_cache_signal_table WHERE version = :version AND channel IN (:channels)")
    suspend fun querySignal(
        version: Int,
        channels: List<String>
    ): List<LocalCacheSignal>

    @Query("DELETE FROM local_cache_signal_table WHERE version <= :version AND channel IN (:channels)")
    suspend fun deleteSignal(
        version: Int,
        channels: List<String>
    ): Int

    @Query("DELETE FROM local_cache_signal_table")
    suspend fun clearSignal(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOtherQuery(vararg cacheOtherQuery: LocalCacheOtherQuery): List<Long>

    /**
     * Room binds parameters by name, so the SQL's order may differ from the Kotlin signature.
     * Positional callers must follow the signature, where columnNamesString comes second.
     */
    @Query("DELETE FROM local_cache_other_query_table WHERE version <= :version AND request_type = :requestType AND response_type = :responseType AND value = :value AND column_names = :columnNamesString AND processing_steps = :processingStepsString")
    suspend fun deleteOtherQuery(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        value: String,
        processingStepsString: String
    ): Int

    @Query("DELETE FROM local_cache_other_query_table")
    suspend fun clearOtherQuery(): Int

    @Query("SELECT * FROM local_cache_other_query_table WHERE version = :version AND request_type = :requestType AND response_type = :responseType AND value = :value AND column_names = :columnNamesString AND processing_steps = :processingStepsString")
    suspend fun queryOtherQuery(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        value: String,
        processingStepsString: String
    ): List<LocalCacheOtherQuery>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(vararg cacheHistory: LocalCacheHistory): List<Long>

    /**
     * Unlike the other deletes, this one returns nothing, so a caller cannot tell how many rows
     * were removed.
     */
    @Query("DELETE FROM local_cache_history_table WHERE version <= :version AND request_type = :requestType AND response_type = :responseType AND column_names = :columnNamesString AND target = :target")
    suspend fun deleteHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        target: String
    )

    @Query("DELETE FROM local_cache_history_table")
    suspend fun clearHistory(): Int

    /**
     * Pages backward through history by keeping rows whose comparison is strictly below the given
     * value, sorting them highest first and returning at most count of them. Example: comparisons
     * 10, 8, 5 and 3 with comparison 8 and count 2 give 5, then 3. A count of 0 returns nothing.
     */
    @Query("SELECT * FROM local_cache_history_table WHERE version = :version AND request_type =:requestType AND response_type =:responseType AND column_names = :columnNamesString AND target = :target AND comparison < :comparison ORDER BY comparison DESC LIMIT :count")
    suspend fun queryHistory(
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        comparison: Int,
        target: String,
        count: Int
    ): List<LocalCacheHistory>
}
