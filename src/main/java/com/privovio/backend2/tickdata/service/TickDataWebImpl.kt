/*
 * Fetches chart series for a user and ticker from a remote tick-data service and returns them as
 * Kotlin Result values instead of throwing. All three methods follow the same path: switch to the
 * provider's IO dispatcher, build a bearer authorization from the current access token in setting,
 * wrap the arguments in an endpoint-specific request body, call TickDataService, and pass the
 * response to checkResponseBody with gson. The token is read on every call, so a token updated in
 * setting applies to the next request without rebuilding this class.
 */
package com.privovio.backend2.tickdata.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.tickdata.service.api.getkchartdata.GetKChartRequestBody
import com.privovio.backend2.tickdata.service.api.getkchartdata.KDataItem
import com.privovio.backend2.tickdata.service.api.getmachartdata.GetMaChartRequestBody
import com.privovio.backend2.tickdata.service.api.getmachartdata.MaDataItem
import com.privovio.backend2.tickdata.service.api.getmultiplemovingaverage.GetMultipleMovingAverageRequestBody
import com.privovio.backend2.tickdata.service.api.getmultiplemovingaverage.MultipleMovingAverageData
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, and another provider can be passed in to
 * control where the service call runs.
 */
internal class TickDataWebImpl(
    private val gson: Gson,
    private val setting: Setting,
    private val tickDataService: TickDataService,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : TickDataWeb {

    override suspend fun getKChartData(
        userId: Long,
        cmoneyTicker: String,
        skipCount: Int,
        takeCount: Int
    ): Result<List<KDataItem>> {
        return withContext(dispatcher.io()) {
            // runCatching turns anything thrown while reading the token, calling the service or
            // checking the body into Result.failure, so callers must inspect the Result rather
            // than catch.
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                // skipCount and takeCount are forwarded exactly as given, and no range check
                // happens here.
                val requestBody = GetKChartRequestBody(
                    userId = userId,
                    cmoneyTicker = cmoneyTicker,
                    skipCount = skipCount,
                    takeCount = takeCount
                )
                val response = tickDataService.getKChartData(authorization, requestBody)
                // The value returned by checkResponseBody becomes the success value of the Result.
                response.checkResponseBody(gson)
            }
        }
    }

    override suspend fun getMAData(
        userId: Long,
        cmoneyTicker: String,
        skipCount: Int,
        takeCount: Int
    ): Result<List<MaDataItem>> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                val requestBody = GetMaChartRequestBody(
                    userId = userId,
                    cmoneyTicker = cmoneyTicker,
                    skipCount = skipCount,
                    takeCount = takeCount
                )
                val response = tickDataService.getMAChartData(authorization, requestBody)
                response.checkResponseBody(gson)
            }
        }
    }

    override suspend fun getMultipleMovingAverage(
        userId: Long,
        cmoneyTicker: String,
        first: Int,
        second: Int,
        maItems: List<Int>
    ): Result<List<MultipleMovingAverageData>> {
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = setting.accessToken.createAuthorizationBearer()
                val requestBody = GetMultipleMovingAverageRequestBody(
                    userId = userId,
                    cmoneyTicker = cmoneyTicker,
                    first = first,
                    second = second,
                    maItems = maItems
                )
                // Unlike the other two calls, this request carries first, second and the maItems
                // list, all passed through unchanged.
                tickDataService.getMultipleMovingAverage(authorization, requestBody)
                    .checkResponseBody(gson)
            }
        }
    }
}
