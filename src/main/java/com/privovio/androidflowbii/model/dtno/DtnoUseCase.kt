/*
 * Declares Flow-based counterparts of the dtno queries. The four ranking queries emit lists of
 * MonitorTargetViewData, while the volume, history and price queries keep their own data types.
 * Every method is suspend and returns a Flow, so it must be called from a coroutine before
 * collecting.
 */
package com.privovio.androidflowbii.model.dtno

import com.privovio.androidflowbii.model.dtno.data.DtnoLastDayVolumeData
import com.privovio.androidflowbii.model.dtno.data.DtnoStockDayKInfo
import com.privovio.androidflowbii.model.dtno.data.DtnoStockWeekKInfo
import com.privovio.androidflowbii.model.dtno.data.DtnoTwaTotalTransactionAmount
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import kotlinx.coroutines.flow.Flow

interface DtnoUseCase {

    suspend fun getStockDayTradingList(): Flow<List<MonitorTargetViewData>>

    suspend fun getBuyAndSellList(): Flow<List<MonitorTargetViewData>>

    suspend fun getBuyFirstList(): Flow<List<MonitorTargetViewData>>

    suspend fun getAllTargetList(): Flow<List<MonitorTargetViewData>>

    suspend fun getLastDayVolumeFlow(): Flow<Map<String, DtnoLastDayVolumeData>>

    suspend fun getDayHistoryDataFlow(stockKey: String): Flow<List<DtnoStockDayKInfo>>

    suspend fun getWeekHistoryDataFlow(stockKey: String): Flow<List<DtnoStockWeekKInfo>>

    /**
     * Emits a single nullable entry, whereas the repository's matching query returns a list.
     */
    suspend fun getTwaTransactionPrice(): Flow<DtnoTwaTotalTransactionAmount?>
}
