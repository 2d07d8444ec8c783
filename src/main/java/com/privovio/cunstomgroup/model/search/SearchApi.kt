/*
 * Searches stocks by keyword through CustomGroup2Web and turns the results into SearchResultEntry
 * values. search switches to the dispatcher's compute context, builds a weighted language
 * preference list, converts the caller's market types to their API form, calls the web service and
 * maps each returned item back into local types inside a Result. Market types and their sub-types
 * are converted in both directions by matching enum entries on their value field. A sub-type with
 * no counterpart is dropped, and Unknown has no API form, so it is left out of the request.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.api.data.MarketType as ApiMarketType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, so a caller can pass another provider to
 * control which context search runs on.
 */
internal class SearchApi(
    private val customGroup2Web: CustomGroup2Web,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : ISearchApi {

    override suspend fun search(
        queryKey: String,
        language: Language,
        marketTypes: List<MarketType>,
    ): Result<List<SearchResultEntry>> {
        return withContext(dispatcher.compute()) {
            // The selected language is preferred, the other one is the fallback
            val languages = when (language) {
                Language.ENGLISH -> {
                    // For example, ENGLISH sends enUs at weight 1.0 and zhTw at 0.9, and
                    // TRADITIONAL_CHINESE sends the same pair with the weights swapped.
                    listOf(
                        com.privovio.backend2.base.model.request.Language.enUs(weight = 1.0),
                        com.privovio.backend2.base.model.request.Language.zhTw(weight = 0.9)
                    )
                }
                Language.TRADITIONAL_CHINESE -> {
                    listOf(
                        com.privovio.backend2.base.model.request.Language.zhTw(weight = 1.0),
                        com.privovio.backend2.base.model.request.Language.enUs(weight = 0.9)
                    )
                }
            }
            // Any MarketType with no API form, such as Unknown, becomes null and is removed by
            // mapNotNull. If every requested type is Unknown, the request carries an empty market
            // list.
            val response = customGroup2Web.searchStocksByMarketTypes(
                keyword = queryKey,
                marketTypes = marketTypes.mapNotNull { it.toApiMarketType() },
                languages = languages
            )

            if (response.isSuccess) {
                // runCatching turns an exception thrown while mapping into a failed Result. A
                // missing id or name becomes an empty string. Each entry is tagged with the
                // requested language rather than one read from the response.
                runCatching {
                    response.getOrThrow().map {
                        SearchResultEntry(
                            commKey = it.id.orEmpty(),
                            commName = it.name.orEmpty(),
                            language = language,
                            marketType = it.marketType.fromApiMarketType()
                        )
                    }
                }
            } else {
                // The failure branch passes the service's exception on unchanged inside a new
                // failure Result.
                val exception = response.exceptionOrNull()
                Result.failure(exception!!)
            }
        }
    }

    /**
     * A null API market type maps to Unknown. Sub-types without a local match are discarded, so an
     * Otc whose sub-types are all unrecognised becomes an Otc with an empty list.
     */
    private fun ApiMarketType?.fromApiMarketType(): MarketType {
        return when(this) {
            null -> {
                MarketType.Unknown
            }
            is ApiMarketType.Otc -> {
                MarketType.Otc(
                    this.types.mapNotNull { it.toLocalOtcSubType() }
                )
            }
            is ApiMarketType.Emerging -> {
                MarketType.Emerging(
                    this.types.mapNotNull { it.toLocalEmergingSubType() }
                )
            }
            is ApiMarketType.InternationalIndex -> {
                MarketType.InternationalIndex(
                    this.types.mapNotNull { it.toLocalInternationalIndexSubType() }
                )
            }
            is ApiMarketType.Tse -> {
                MarketType.Tse(
                    this.types.mapNotNull { it.toLocalTseSubType() }
                )
            }
            is ApiMarketType.UsaStock -> {
                MarketType.UsaStock(
                    this.types.mapNotNull { it.toLocalUsaStockSubType() }
                )
            }
        }
    }

    /**
     * Scans every local entry and returns the first one whose value equals this one, or null when
     * none matches. The other local sub-type converters below follow the same pattern.
     */
    private fun ApiMarketType.Emerging.EmergingSubType.toLocalEmergingSubType(): MarketType.Emerging.EmergingSubType? {
        return MarketType.Emerging.EmergingSubType.values().find {
            this.value == it.value
        }
    }
    /**
     * Returns null for an API value with no local InternationalIndex entry.
     */
    private fun ApiMarketType.InternationalIndex.InternationalIndexSubType.toLocalInternationalIndexSubType(): MarketType.InternationalIndex.InternationalIndexSubType? {
        return MarketType.InternationalIndex.InternationalIndexSubType.values().find {
            this.value == it.value
        }
    }
    /**
     * Returns null for an API value with no local Otc entry.
     */
    private fun ApiMarketType.Otc.OtcSubType.toLocalOtcSubType(): MarketType.Otc.OtcSubType? {
        return MarketType.Otc.OtcSubType.values().find {
            this.value == it.value
        }
    }
    /**
     * Returns null for an API value with no local Tse entry.
     */
    private fun ApiMarketType.Tse.TseSubType.toLocalTseSubType(): MarketType.Tse.TseSubType? {
        return MarketType.Tse.TseSubType.values().find {
            this.value == it.value
        }
    }
    /**
     * Returns null for an API value with no local UsaStock entry.
     */
    private fun ApiMarketType.UsaStock.UsaStockSubType.toLocalUsaStockSubType(): MarketType.UsaStock.UsaStockSubType? {
        return MarketType.UsaStock.UsaStockSubType.values().find {
            this.value == it.value
        }
    }

    /**
     * Returns null only for Unknown, so search can drop it from the request with mapNotNull.
     */
    private fun MarketType.toApiMarketType(): ApiMarketType? {
        return when(this) {
            is MarketType.Otc -> {
                ApiMarketType.Otc(
                    types = this.types.mapNotNull { it.toApiOtcSubType() }
                )
            }
            is MarketType.Emerging -> {
                ApiMarketType.Emerging(
                    types = this.types.mapNotNull { it.toApiEmergingSubType() }
                )
            }
            is MarketType.InternationalIndex -> {
                ApiMarketType.InternationalIndex(
                    types = this.types.mapNotNull { it.toApiInternationalIndexSubType() }
                )
            }
            is MarketType.Tse -> {
                ApiMarketType.Tse(
                    types = this.types.mapNotNull { it.toApiTseSubType() }
                )
            }
            is MarketType.UsaStock -> {
                ApiMarketType.UsaStock(
                    types = this.types.mapNotNull { it.toApiUsaStockSubType() }
                )
            }
            is MarketType.Unknown -> {
                // Unknown has no API equivalent.
                null
            }
        }

    }

    /**
     * Works in the reverse direction: it matches on value against the API entries and returns null
     * when a local sub-type is not known to the API.
     */
    private fun MarketType.Emerging.EmergingSubType.toApiEmergingSubType(): ApiMarketType.Emerging.EmergingSubType? {
        return ApiMarketType.Emerging.EmergingSubType.values().find {
            this.value == it.value
        }
    }

    private fun MarketType.InternationalIndex.InternationalIndexSubType.toApiInternationalIndexSubType(): ApiMarketType.InternationalIndex.InternationalIndexSubType? {
        return ApiMarketType.InternationalIndex.InternationalIndexSubType.values().find {
            this.value == it.value
        }
    }

    private fun MarketType.Otc.OtcSubType.toApiOtcSubType(): ApiMarketType.Otc.OtcSubType? {
        return ApiMarketType.Otc.OtcSubType.values().find {
            this.value == it.value
        }
    }

    private fun MarketType.Tse.TseSubType.toApiTseSubType(): ApiMarketType.Tse.TseSubType? {
        return ApiMarketType.Tse.TseSubType.values().find {
            this.value == it.value
        }
    }

    /**
     * A local UsaStock sub-type whose value the API lacks becomes null and is dropped from the
     * request.
     */
    private fun MarketType.UsaStock.UsaStockSubType.toApiUsaStockSubType(): ApiMarketType.UsaStock.UsaStockSubType? {
        return ApiMarketType.UsaStock.UsaStockSubType.values().find {
            this.value == it.value
        }
    }
}
