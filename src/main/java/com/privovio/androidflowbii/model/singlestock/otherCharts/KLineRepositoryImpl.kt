/*
 * Fetches K-line history from two web services: day/week prices from chipKWeb are turned into a
 * JSON array string and parsed by Gson into KLinePrice items, while minute K data from tickDataWeb
 * is returned as its Result unchanged.
 */
package com.privovio.androidflowbii.model.singlestock.otherCharts

import com.privovio.androidflowbii.view.singlestock.kline.KLinePrice
import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.chipk.service.ChipKWeb
import com.privovio.backend2.tickdata.service.TickDataWeb
import com.privovio.backend2.tickdata.service.api.getkchartdata.KDataItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class KLineRepositoryImpl(
    private val gson: Gson,
    private val chipKWeb: ChipKWeb,
    private val tickDataWeb: TickDataWeb
) : KLineRepository {

    override suspend fun getDayWeekKHistoryPrice(
        stockKey: String,
        period: Int,
        count: Int
    ): Flow<List<KLinePrice>> {
        return flow {
            // A failed request is rethrown by getOrThrow inside the flow, so it reaches the
            // collector instead of being emitted.
            emit(
                chipKWeb.getIndexKData(stockKey, period)
                    .map {
                        // take(count) keeps only the first count items, e.g. 300 parsed with count
                        // 100 leaves 100.
                        gson.fromJson<List<KLinePrice>>(
                            it.toJsonArrayString(),
                            object : TypeToken<List<KLinePrice>>() {}.type
                        ).take(count)
                    }
                    .getOrThrow()
            )
        }
    }

    override suspend fun getMinuteKHistoryData(
        stockKey: String,
        minuteInterval: Int,
        fetchCount: Int,
        time: Long
    ): Result<List<KDataItem>> {
        return tickDataWeb.getKChartData(time, stockKey, minuteInterval, fetchCount)
    }
}
