/*
 * Declares a search repository that keeps a history of searched entries, reads that history once
 * or as a flow, clears it, and runs queries whose entries come back wrapped in a Result.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.search.room.HistoryEntry
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

import kotlin.Result

import kotlinx.coroutines.flow.Flow

/**
 * The search repository
 *
 */
interface ISearchProvider {

    suspend fun clearHistory()

    suspend fun addHistory(
        commKey: String,
        stockName: String,
        language: Language,
        marketType: MarketType,
    )

    suspend fun getSearchHistory(): List<SearchResultEntry>

    /**
     * Unlike ISearchApi.search, this takes only the query key, with no language or market types
     * passed in.
     */
    suspend fun search(queryKey: String): Result<List<SearchResultEntry>>

    /**
     * Search history data source.
     */
    val historyFlow: Flow<List<HistoryEntry>>
}
