/*
 * Wraps each repository query in a cold Flow that, when collected, runs the query, unwraps its
 * Result with getOrThrow and emits exactly one value. Target lists are mapped to
 * MonitorTargetViewData, while history, volume and transaction-amount data pass through unchanged.
 * Nothing is cached, so each new collection repeats the repository call.
 */
package com.privovio.androidflowbii.model.dtno

import com.privovio.androidflowbii.model.dtno.data.DtnoLastDayVolumeData
import com.privovio.androidflowbii.model.dtno.data.DtnoStockDayKInfo
import com.privovio.androidflowbii.model.dtno.data.DtnoStockWeekKInfo
import com.privovio.androidflowbii.model.dtno.data.DtnoTwaTotalTransactionAmount
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DtnoUseCaseImpl(private val dtnoRepository: DtnoRepository) : DtnoUseCase {
    override suspend fun getAllTargetList(): Flow<List<MonitorTargetViewData>> {
        // The repository call runs only when this flow is collected, not when the suspend function
        // returns. A failed Result is rethrown inside the flow, so collectors receive it as a flow
        // exception, for example through catch.
        return flow {
            val datas =
                dtnoRepository.getAllTargetList().getOrThrow().map { targetData -> targetData.toMonitorTargetViewData() }
            emit(datas)
        }
    }

    override suspend fun getBuyAndSellList(): Flow<List<MonitorTargetViewData>> {
        return flow {
            val datas =
                dtnoRepository.getBuyAndSellList().getOrThrow().map { targetData -> targetData.toMonitorTargetViewData() }
            emit(datas)
        }
    }

    override suspend fun getBuyFirstList(): Flow<List<MonitorTargetViewData>> {
        return flow {
            val datas =
                dtnoRepository.getBuyFirstList().getOrThrow().map { targetData -> targetData.toMonitorTargetViewData() }
            emit(datas)
        }
    }

    /**
     * stockId goes straight to the repository with no checks here, so an empty or unknown id has
     * whatever effect the repository gives it.
     */
    override suspend fun getDayHistoryDataFlow(stockId: String): Flow<List<DtnoStockDayKInfo>> {
        return flow {
            val datas = dtnoRepository.getDayHistoryData(stockId).getOrThrow()
            emit(datas)
        }
    }

    override suspend fun getLastDayVolumeFlow(): Flow<Map<String, DtnoLastDayVolumeData>> {
        return flow {
            val datas = dtnoRepository.getLastDayVolume().getOrThrow()
            emit(datas)
        }
    }

    override suspend fun getStockDayTradingList(): Flow<List<MonitorTargetViewData>> {
        return flow {
            val datas =
                dtnoRepository.getStockDayTradingList().getOrThrow().map { targetData -> targetData.toMonitorTargetViewData() }
            emit(datas)
        }
    }

    override suspend fun getTwaTransactionPrice(): Flow<DtnoTwaTotalTransactionAmount?> {
        return flow {
            // Only the first amount is kept. An empty list emits null instead of throwing, while a
            // failed Result still throws at getOrThrow.
            val data =
                dtnoRepository.getTwaTransactionPrice().map { amounts -> amounts.firstOrNull() }.getOrThrow()
            emit(data)
        }
    }

    override suspend fun getWeekHistoryDataFlow(stockId: String): Flow<List<DtnoStockWeekKInfo>> {
        return flow {
            val datas = dtnoRepository.getWeekHistoryData(stockId).getOrThrow()
            emit(datas)
        }
    }
}
