package com.privovio.cunstomgroup.model.search.popular.usecase

import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock
import kotlinx.coroutines.flow.Flow

/**
 * Use case for popular stock.
 */
internal interface PopularSearchUseCase {

    /**
     * Get popular stock.
     *
     * @param count Count of stock
     * @param marketType MarketType
     * @param excludeCondition Stock keys which will exclude in result.
     */
    fun getPopularStock(
        count: Int = 6,
        marketType: Int = 0,
        excludeCondition: Set<String> = emptySet()
    ): Flow<List<@JvmSuppressWildcards PopularStock>>
}
