/*
 * Declares a use case that streams entrust updates for one stock key and can stop that
 * subscription.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.stockentrust

import com.privovio.androidflowbii.model.additionalInformation.type.StockEntrust
import kotlinx.coroutines.flow.Flow

interface StockEntrustUseCase {
    suspend fun subscribe(stockKey: String): Flow<StockEntrust>
    suspend fun unsubscribe()
}
