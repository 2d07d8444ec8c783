/*
 * A single shared entry point for stock search and search history that passes each call straight
 * to an ISearchProvider. getInstance keeps one instance and swaps its provider in place, so every
 * holder of the module then uses whichever provider was passed last.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.search.room.HistoryEntry
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import kotlinx.coroutines.flow.Flow

/**
 * 搜尋 Module
 */
class SearchModule private constructor(private var provider: ISearchProvider) {

    /**
     * 新增搜尋歷史
     */
    suspend fun addHistory(
        commKey: String,
        stockName: String,
        language: Language,
        marketType: MarketType
    ) {
        provider.addHistory(
            commKey = commKey,
            stockName = stockName,
            language = language,
            marketType = marketType
        )
    }

    /**
     * Clear 搜尋歷史
     */
    suspend fun clearHistory() {
        provider.clearHistory()
    }

    /**
     * Flow 搜尋歷史
     */
    val historyFlow: Flow<List<HistoryEntry>>
        get() = provider.historyFlow

    /**
     * 搜尋股票名稱或股票代碼
     *
     * @param queryKey 代號或股名
     */
    suspend fun search(queryKey: String): Result<List<SearchResultEntry>> {
        // The outcome comes back as a Result from the provider rather than as a thrown exception.
        return provider.search(queryKey)
    }

    companion object {
        @Volatile
        private var instance: SearchModule? = null

        /**
         * 在 Repository 中是採單例
         * 先判斷 provider 是否有變更，有做更新
         */
        @JvmStatic
        fun getInstance(provider: ISearchProvider): SearchModule {
            // When an instance exists, a provider that is not equal to the stored one replaces it
            // and the same instance is returned. Only when no instance exists does the
            // synchronized block build one and store it in the volatile field.
            return instance?.let { instance ->
                instance.provider.takeIf {
                    // Uses equals, so an equal but separate provider object leaves the stored
                    // provider unchanged.
                    it != provider
                }?.run {
                    instance.provider = provider
                }
                instance
            } ?: synchronized(this) {
                SearchModule(provider = provider).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Error
     */
    data class Error(
        val originalError: Throwable? = null,
        val code: ErrorCode? = null
    )

    /**
     * Error Code
     */
    enum class ErrorCode {
        NETWORK, SERVER, AUTHTOKEN_INVAILED
    }

}
