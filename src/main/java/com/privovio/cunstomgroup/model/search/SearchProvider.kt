/*
 * Implements ISearchProvider by keeping search history in a DAO and sending stock queries to
 * ISearchApi. History reads and deletes are limited to the member guid, the setting's current
 * language name and its market type values. addHistory instead stores the language and market the
 * caller passes. DAO work runs on the io dispatcher and remote search on the compute dispatcher.
 * Settings are read on each call, so a change to CustomGroupSetting changes which rows later calls
 * see.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.cunstomgroup.ext.orDefault
import com.privovio.cunstomgroup.model.search.room.HistoryEntry
import com.privovio.cunstomgroup.model.search.room.SearchDao
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

internal class SearchProvider(
    private val customGroupSetting: CustomGroupSetting,
    private val memberGuid: String,
    private val searchApi: ISearchApi,
    private val searchDao: SearchDao,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : ISearchProvider {
    /**
     * Converts the setting's market enums to the ints stored in HistoryEntry.marketType. It gives
     * an empty list when no market types are set.
     */
    private fun marketTypeValues(): List<Int> {
        return customGroupSetting.marketTypes.map { it.value }
    }

    override suspend fun addHistory(
        commKey: String,
        stockName: String,
        language: Language,
        marketType: MarketType,
    ) {
        withContext(dispatcher.io()) {
            val toAdd = HistoryEntry(
                commKey = commKey,
                stockName = stockName,
                language = language.name,
                marketType = marketType.value,
                guid = memberGuid
            )
            // Wraps the single entry in an array because the DAO insert takes an array.
            searchDao.insertHistory(arrayOf(toAdd))
        }
    }

    override suspend fun clearHistory() {
        withContext(dispatcher.io()) {
            // Deletes only rows matching this member, the current language and the current
            // markets, so history saved under another language stays.
            searchDao.nukeHistory(
                memberGuid = memberGuid,
                language = customGroupSetting.language.name,
                marketTypes = marketTypeValues()
            )
        }
    }

    /**
     * Each access builds a new Flow with the filter values of that moment. flowOn moves the DAO
     * query upstream onto the io dispatcher.
     */
    override val historyFlow: Flow<List<HistoryEntry>>
        get() = searchDao.observeAllHistory(
            memberGuid = memberGuid,
            language = customGroupSetting.language.name,
            marketTypes = marketTypeValues()
        ).flowOn(dispatcher.io())

    override suspend fun getSearchHistory(): List<SearchResultEntry> =
        withContext(dispatcher.io()) {
            // Language.valueOf throws IllegalArgumentException if a stored name matches no
            // Language constant.
            searchDao.loadAllHistory(
                memberGuid = memberGuid,
                language = customGroupSetting.language.name,
                marketTypes = marketTypeValues()
            ).map { historyEntry ->
                val language = Language.valueOf(historyEntry.language)
                // orDefault is applied to the fromInt lookup so that an unmatched stored int still
                // yields a MarketType.
                val marketType = MarketType.fromInt(historyEntry.marketType).orDefault()
                SearchResultEntry(
                    commKey = historyEntry.commKey,
                    commName = historyEntry.stockName,
                    language = language,
                    marketType = marketType,
                )
            }
        }

    override suspend fun search(queryKey: String): Result<List<SearchResultEntry>> {
        // Language and market types come from the settings at call time, not from the caller.
        return withContext(dispatcher.compute()) {
            searchApi.search(
                queryKey = queryKey,
                language = customGroupSetting.language,
                marketTypes = customGroupSetting.marketTypes
            )
        }
    }
}
