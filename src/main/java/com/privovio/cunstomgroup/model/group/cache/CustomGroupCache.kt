/*
 * Declares a suspend-based store for CustomGroupData, addressed per group by docNo and in bulk by
 * marketType. It also has a synchronous version number and a validity check that needs no
 * suspension.
 */
package com.privovio.cunstomgroup.model.group.cache

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * 群組快取實作層
 */
interface CustomGroupCache {
    suspend fun delete(docNo: String): Boolean

    suspend fun deleteAll(marketType: String): Boolean

    suspend operator fun get(docNo: String): CustomGroupData

    suspend fun getAll(marketType: String): List<CustomGroupData>

    suspend fun insert(marketType: String, data: List<CustomGroupData>): Boolean

    suspend fun insert(marketType: String, data: CustomGroupData): Boolean

    /**
     * @return 回傳目前快取數據的版本號
     */
    fun getVersionCode(): Int

    suspend fun updateName(docNo: String, newName: String): Boolean

    suspend fun updateStocks(docNo: String, newStocks: List<String>): Boolean

    suspend fun updateOrder(docNos: List<String>): Boolean

    suspend fun transferStocksToAnotherGroup(fromDocNo: String, toDocNo: String, stock: String): Boolean

    /**
     * The caller passes in the current time, so this check reads no clock of its own.
     */
    fun isCacheValid(now: Long): Boolean
}
