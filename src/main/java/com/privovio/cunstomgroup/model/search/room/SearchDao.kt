/*
 * Room queries for search history, each scoped to one member guid, one language and a set of
 * market types. Both reads return the 50 newest rows first; one blocks and one is observed as a
 * flow.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
internal interface SearchDao {

    @Query("SELECT * FROM searchHistory where guid = :memberGuid AND language = :language AND market_type IN (:marketTypes) order by time DESC LIMIT 50")
    fun loadAllHistory(memberGuid: String, language: String, marketTypes: List<Int>): List<HistoryEntry>

    @Query("SELECT * FROM searchHistory where guid = :memberGuid AND language = :language AND market_type IN (:marketTypes) order by time DESC LIMIT 50")
    fun observeAllHistory(memberGuid: String, language: String, marketTypes: List<Int>): Flow<List<HistoryEntry>>

    /**
     * Deletes one stock key for the member, but only within the given language and market types.
     */
    @Query("DELETE FROM searchHistory where guid = :memberGuid AND commKey = :stockKey AND language = :language AND market_type IN (:marketTypes)")
    suspend fun deleteHistory(memberGuid: String, stockKey: String, language: String, marketTypes: List<Int>)

    @Query("DELETE FROM searchHistory where guid = :memberGuid AND language = :language AND market_type IN (:marketTypes)")
    suspend fun nukeHistory(memberGuid: String, language: String, marketTypes: List<Int>)

    /**
     * A row with an existing commKey replaces the old one, so re-inserting with a newer time moves
     * that stock to the top of the reads.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(historyEntries: Array<HistoryEntry>)
}
