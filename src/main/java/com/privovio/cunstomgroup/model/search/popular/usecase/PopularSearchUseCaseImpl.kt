/*
 * Serves popular stocks as a flow that first emits the cached list from shared preferences, then
 * fetches from the remote service when the cache is missing or expired. A fresh result is stored
 * with a new expiry and emitted as well. Both emissions go through the same filter, and the cache
 * record in shared preferences is the state shared between reads and writes.
 */
package com.privovio.cunstomgroup.model.search.popular.usecase

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.cunstomgroup.model.popularstock.PopularStockRecord
import com.privovio.cunstomgroup.model.shared.SharedPreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Calendar
import java.util.Locale

internal class PopularSearchUseCaseImpl(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val oceanWeb: MobileOceanWeb
) : PopularSearchUseCase {

    private fun filterStocks(
        originalStocks: List<PopularStock?>?,
        excludeCondition: Set<String>
    ): List<PopularStock> {

        // A null list gives an empty result, so the flow always has a list to emit.
        originalStocks ?: return emptyList()
        return originalStocks.filterNotNull()
            .mapNotNull { stock ->
                val name = stock.name
                val ranking = stock.ranking
                val stockKey = stock.key
                when {
                    name == null -> null
                    stockKey == null -> null
                    ranking == null -> null
                    // Stocks missing a name, key or ranking are dropped, and exclusion is checked
                    // last, by key. For example, with exclude set {"A"}, a complete stock keyed
                    // "A" is dropped.
                    stockKey in excludeCondition -> null
                    else -> stock
                }
            }
    }

    private suspend fun getRemoteData(
        count: Int,
        marketType: Int
    ): Result<PopularStockCollection> {
        val getPopularStocksParam = GetPopularStocksParam(count, marketType)
        return oceanWeb.getPopularStocks(getPopularStocksParam)
    }

    private fun saveToCache(popularStockCollection: PopularStockCollection) {
        val stocks = popularStockCollection.stocks
        // An empty or missing response returns early and leaves the previous cache in place.
        if (stocks.isNullOrEmpty()) {
            return
        }

        val oldManTaiwanTime = Calendar.getInstance(Locale.TAIWAN)
        val timestamp = oldManTaiwanTime.timeInMillis / 1000
        // Expiry in epoch seconds is now plus the server's updatedInSeconds. For example, now 1000
        // with 300 gives 1300. A missing value makes the record expire at once.
        val serverTimestamp = timestamp + (popularStockCollection.updatedInSeconds ?: 0)
        val popularStockRecord = PopularStockRecord(
            stocks = popularStockCollection.stocks,
            expiredTime = serverTimestamp.toInt()
        )
        sharedPreferencesManager.popularStockJson = popularStockRecord
    }

    override fun getPopularStock(
        count: Int,
        marketType: Int,
        excludeCondition: Set<String>
    ): Flow<List<PopularStock>> {
        return flow {
            val popularStockRecord = sharedPreferencesManager.popularStockJson
            // check if need to query data again
            val expiredTime = popularStockRecord?.expiredTime
            val cacheStocks = popularStockRecord?.stocks
            val filterStock = filterStocks(cacheStocks, excludeCondition)
            // The cached list is emitted first, even when empty, so collectors get a value before
            // any network call.
            emit(filterStock)
            if (expiredTime != null && cacheStocks != null) {
                val oldManTaiwanTime = Calendar.getInstance(Locale.TAIWAN)
                val timestamp = oldManTaiwanTime.timeInMillis / 1000
                // The cache counts as fresh while its expiry is at or after now, in seconds. For
                // example, expiry 1300 at now 1300 ends the flow without a fetch.
                if (expiredTime >= timestamp) {
                    return@flow
                }
            }

            // Query remote data
            val popularStockCollection = getRemoteData(
                count = count,
                marketType = marketType
            ).getOrThrow()
            // A failed remote call has already thrown out of the flow through getOrThrow, so the
            // cache is written only on success.
            saveToCache(popularStockCollection)
            val stocks = filterStocks(
                originalStocks = popularStockCollection.stocks,
                excludeCondition = excludeCondition
            )
            emit(stocks)
        }
    }
}
