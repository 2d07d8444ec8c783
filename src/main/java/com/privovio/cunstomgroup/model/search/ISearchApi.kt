package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

import kotlin.Result

/**
 * Apis setup to declare search
 */
interface ISearchApi {

    /**
     * Search
     *
     * @param queryKey The query key.
     * @param language The language.
     * @param marketTypes The market type.
     * @return The searched result.
     */
    suspend fun search(
        queryKey: String,
        language: Language,
        marketTypes: List<MarketType>,
    ): Result<List<SearchResultEntry>>
}
