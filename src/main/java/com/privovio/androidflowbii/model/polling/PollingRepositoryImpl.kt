/*
 * Fetches chart ticks for three codes through RealTimeAfterMarketWeb on an IO dispatcher, and
 * remembers the last status code returned for each code. Each fetch sends its stored code as
 * LastConTime, so every call builds on the previous successful call for the same code. The first
 * call sends "0". The counters live on the instance, so a new repository starts again from 0.
 */
package com.privovio.androidflowbii.model.polling

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.realtimeaftermarket.service.api.getInternationalTicks.InternationalNewTicks
import com.privovio.backend2.realtimeaftermarket.service.api.getmarketnewtick.MarketNewTick
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider's IO dispatcher and can be replaced through
 * the constructor.
 */
class PollingRepositoryImpl(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val ioDispatcherProvider: CoroutineDispatcher = DefaultDispatcherProvider().io()
) : PollingRepository {

    companion object {
        const val MARKET_LIQUIDATION_CODE = 1
    }

    // 大盤指數-加權
    private var twa00StatusCode = 0

    // 店頭指數-櫃買
    private var twc00StatusCode = 0

    // 台指期(近連)
    private var txf1StatusCode = 0

    /**
     * 取得大盤指數-加權
     */
    override suspend fun getTWA00ChartData(): Result<MarketNewTick> {
        return withContext(ioDispatcherProvider) {
            // Example: if the first tick of the last response carried statusCode 5, this call
            // sends LastConTime "5".
            val result = realTimeAfterMarketWeb.getMarketNewTick(
                IndexCode = "TWA00",
                LastConTime = twa00StatusCode.toString()
            )
            // A failed network Result is returned unchanged and leaves twa00StatusCode as it was.
            if (result.isFailure) return@withContext result
            // An exception thrown while reading the first tick is returned as a failed Result
            // instead of propagating.
            return@withContext kotlin.runCatching {
                result.getOrThrow().let { chartItem ->
                    chartItem.tickInfoSet?.get(0)?.statusCode?.let { statusCode ->
                        twa00StatusCode = statusCode
                    }
                    chartItem
                }
            }
        }
    }

    /**
     * 取得店頭指數-櫃買
     */
    override suspend fun getTWC00ChartData(): Result<MarketNewTick> {
        return withContext(ioDispatcherProvider) {
            val result = realTimeAfterMarketWeb.getMarketNewTick(
                IndexCode = "TWC00",
                LastConTime = twc00StatusCode.toString()
            )
            // Uses the same failure pass-through and status update as the TWA00 fetch, but with
            // twc00StatusCode.
            if (result.isFailure) return@withContext result
            return@withContext kotlin.runCatching {
                result.getOrThrow().let { chartItem ->
                    chartItem.tickInfoSet?.get(0)?.statusCode?.let { statusCode ->
                        twc00StatusCode = statusCode
                    }
                    chartItem
                }
            }
        }
    }

    /**
     * 取得台指期(近連)
     */
    override suspend fun getTXF1ChartData(): Result<InternationalNewTicks> {
        return withContext(ioDispatcherProvider) {
            val result = realTimeAfterMarketWeb.getInternationalNewTick(
                IndexCode = "TXF1",
                LastConTime = txf1StatusCode.toString()
            )
            if (result.isFailure) return@withContext result
            return@withContext kotlin.runCatching {
                // Unlike the index feeds, the status code comes from the response itself, not from
                // its first tick.
                result.getOrThrow().let { chartItem ->
                    chartItem.statusCode?.let { statusCode ->
                        txf1StatusCode = statusCode
                    }
                    chartItem
                }
            }
        }
    }
}
