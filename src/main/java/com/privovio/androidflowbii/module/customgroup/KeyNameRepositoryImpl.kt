/*
 * Supplies a map from stock key to StockKeyName, fetched from a remote dataset and kept in an
 * in-memory cache. getMap switches to the compute dispatcher and calls getTwKeyName, which returns
 * the cached map while the cache is not expired. Otherwise it calls getTwKeyNameDtno to fetch and
 * parse fresh rows. The cache field is volatile and is replaced whole on each successful fetch, so
 * a reader sees either the old map or the new one.
 */
package com.privovio.androidflowbii.module.customgroup

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class KeyNameRepositoryImpl(
    private val gson: Gson,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : KeyNameRepository {

    @Volatile
    private var cache: TwKeyNameMapCache = TwKeyNameMapCache(expiredTime = 0L)
    private suspend fun getTwKeyName(): Result<Map<String, StockKeyName>> {
        if (cache.isExpired().not()) {
            return Result.success(cache.value)
        }
        // On failure the previously cached map is returned
        return getTwKeyNameDtno().fold(onSuccess = { newValue ->
            cache = TwKeyNameMapCache(value = newValue)
            Result.success(cache.value)
        }, onFailure = {
            Result.success(cache.value)
        })
    }

    /**
     * NonCancellable lets a started fetch and parse run to the end even if the caller is
     * cancelled. The fetch's own failed Result and any Gson parse exception both come back as a
     * failure Result.
     */
    private suspend fun getTwKeyNameDtno(): Result<Map<String, StockKeyName>> {
        return withContext(
            dispatcher.compute() + NonCancellable
        ) {
            val result = realTimeAfterMarketWeb.getDtno(
                4210983L,
                "",
                "",
                "",
                0L
            )
            kotlin.runCatching {
                result.map { rawData ->
                    gson.fromJson<List<TwKeyName>>(rawData.toJsonArrayString(),
                        object : TypeToken<List<TwKeyName>>() {}.type)
                        .asSequence()
                        .mapNotNull {
                            // Rows with a null key are dropped, and a null name becomes an empty
                            // string. If a key repeats, toMap keeps the pair from the later row.
                            val key = it.key ?: return@mapNotNull null
                            key to StockKeyName(
                                key = key, name = it.name ?: ""
                            )
                        }
                        .toMap()
                }.getOrThrow()
            }
        }
    }
    override suspend fun getMap(source: GroupType): Result<Map<String, StockKeyName>> {
        return withContext(dispatcher.compute()) {
            getTwKeyName()
        }
    }

}
