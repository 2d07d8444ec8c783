/*
 * Declares the suspend contract for managing custom stock groups and searching stocks, with every
 * call returning a Result. The single-language search overloads are default methods that wrap the
 * language in a one-element list and delegate to the list-based overloads, so implementers need to
 * provide only the list versions.
 */
package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.backend2.customgroup2.service.api.data.MarketType
import com.privovio.backend2.customgroup2.service.api.data.Stock
import com.privovio.backend2.customgroup2.service.api.data.UserConfiguration

interface CustomGroup2Web {
    /**
     * 建立一個自選股群組
     */
    suspend fun createCustomGroup(
        groupName: String,
        docMarketType: DocMarketType
    ): Result<CustomGroup>

    suspend fun deleteCustomGroup(deleteGroupId: String): Result<Unit>

    suspend fun getCustomGroup(id: String): Result<CustomGroup>

    /**
     * This overload, keyed by market type, returns a list of groups, unlike the id overload, which
     * returns one group.
     */
    suspend fun getCustomGroup(docMarketType: DocMarketType): Result<List<CustomGroup>>

    suspend fun getUserConfiguration(): Result<UserConfiguration>

    /**
     * 更新群組順序
     */
    suspend fun updateConfiguration(customGroup: List<CustomGroup>): Result<Unit>

    /**
     * Sends a single group, whereas updateConfiguration takes the whole list to set the group
     * order.
     */
    suspend fun updateCustomGroup(customGroup: CustomGroup): Result<Unit>

    /**
     * 搜尋股票
     */
    suspend fun searchStocks(
        keyword: String,
        language: Language
    ): Result<List<Stock>> {
        return searchStocks(
            keyword = keyword,
            languages = listOf(language)
        )
    }

    suspend fun searchStocks(
        keyword: String,
        languages: List<Language>
    ): Result<List<Stock>>

    suspend fun searchStocksByMarketTypes(
        keyword: String,
        language: Language,
        marketTypes: List<MarketType>
    ): Result<List<Stock>> {
        // Market types pass through unchanged; only the language is wrapped.
        return searchStocksByMarketTypes(
            keyword = keyword,
            languages = listOf(language),
            marketTypes = marketTypes
        )
    }

    /**
     * 搜尋股票, 可查詢多個市場
     */
    suspend fun searchStocksByMarketTypes(
        keyword: String,
        languages: List<Language>,
        marketTypes: List<MarketType>
    ): Result<List<Stock>>
}
