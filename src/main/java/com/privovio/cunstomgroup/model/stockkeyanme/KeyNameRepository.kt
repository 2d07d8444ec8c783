/*
 * Contract for loading, per group type, a map from string keys to StockKeyName entries, wrapped in
 * Result.
 */
package com.privovio.cunstomgroup.model.stockkeyanme

import com.privovio.cunstomgroup.model.setting.GroupType

interface KeyNameRepository {

    suspend fun getMap(source: GroupType): Result<Map<String, StockKeyName>>

}
