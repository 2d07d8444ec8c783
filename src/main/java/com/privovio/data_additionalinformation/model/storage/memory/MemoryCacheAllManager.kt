package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * 記憶體快取: 整個類型的所有資料
 *
 * An entry is keyed by type, processing steps and strategy.
 */
interface MemoryCacheAllManager {

    /**
     * 清除所有快取
     */
    suspend fun clearAll(payloads: List<Any>)

    /**
     * 刪除指定快取
     */
    suspend fun deleteAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    )

    /**
     * 寫入快取, 過期時間依 [strategy] 計算
     */
    suspend fun insertAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        informationList: List<AdditionalInformation>
    )

    /**
     * 快取是否過期, 沒有快取時也視為過期
     */
    suspend fun isExpiredAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): Boolean

    /**
     * 查詢快取, 沒有快取時回傳空列表
     */
    suspend fun queryAll(
        strategy: CacheStrategy,
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>
    ): List<AdditionalInformation>
}
