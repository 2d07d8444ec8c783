/*
 * Supplies a flow of a market type paired with the current volume.
 */
package com.privovio.androidflowbii.model.filter

import kotlinx.coroutines.flow.Flow

interface FilterUseCase {
    suspend fun fetchTwaTransactionPrice(): Flow<Pair<MarketType, Long>>
}
