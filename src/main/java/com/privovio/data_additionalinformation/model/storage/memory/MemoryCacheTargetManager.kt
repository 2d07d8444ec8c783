package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * 記憶體快取: 依 keyNamePath + value 查詢的資料
 *
 * An entry is keyed by type, key name path, value, processing steps and strategy.
 */
interface MemoryCacheTargetManager {

    /**
     * 清除所有快取
     */
    suspend fun clearTarget(payloads: List<Any>)

    /**
     * 刪除指定快取
     */
    suspend fun deleteTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    )

    /**
     * 寫入快取, 過期時間依 [strategy] 計算
     */
    suspend fun insertTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    )

    /**
     * 快取是否過期, 沒有快取時也視為過期
     */
    suspend fun isExpiredTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean

    /**
     * 查詢快取, 沒有快取時回傳空列表
     */
    suspend fun queryTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation>
}
