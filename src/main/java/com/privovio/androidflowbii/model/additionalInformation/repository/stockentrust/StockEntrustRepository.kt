/*
 * Entrust subscription contract for one stock key, using the listener type nested in
 * StockEntrustRepositoryImpl.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.stockentrust

interface StockEntrustRepository {
    suspend fun subscribe(
        listener: StockEntrustRepositoryImpl.EntrustListener,
        stockKey: String
    )

    suspend fun ubSubscribe()
}
