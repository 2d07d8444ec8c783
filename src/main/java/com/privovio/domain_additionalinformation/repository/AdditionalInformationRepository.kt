package com.privovio.domain_additionalinformation.repository

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import kotlin.reflect.KClass

/**
 * 補充資訊儲存庫
 */
interface AdditionalInformationRepository {

    //--- 訂閱、取得資訊

    /**
     * 訂閱資訊
     * @param listener 取得資料的接收器
     * @param typeKClass 來源
     * @param providerType 模式
     * @param keyNamePath 過濾標籤名稱, 例如 ["ClassificationSymbol", "Symbol"]
     * @param value 對應上方的值
     */
    fun subscribe(
        listener: AdditionalInformationWebSocketListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = "",
    )

    /**
     * 取消訂閱單筆資訊
     * @param listener 取得資料的接收器
     * @param typeKClass 來源
     * @param providerType 模式
     * @param keyNamePath 過濾標籤名稱, 例如 ["ClassificationSymbol", "Symbol"]
     * @param value 對應上方的值
     */
    fun unsubscribe(
        listener: AdditionalInformationWebSocketListener,
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = "",
    )

    /**
     * 取得該 [typeKClass] 的 [AdditionalInformationSubscribeState]
     * @param typeKClass 來源
     * @param providerType 模式
     * @param keyNamePath 過濾標籤名稱, 例如 ["ClassificationSymbol", "Symbol"]
     * @param value 對應上方的值
     */
    fun getState(
        typeKClass: KClass<*>,
        providerType: ProviderType,
        keyNamePath: List<String> = emptyList(),
        value: String = "",
    ): AdditionalInformationSubscribeState

    //---

    //--- 取得目標內容

    /**
     * 取得目標值
     * @param typeKClass 來源
     * @param keyNamePath 過濾標籤名稱, 例如 ["ClassificationSymbol", "Symbol"]
     * @param value 對應上方的值
     * @param processingSteps 資料經過處理步驟
     * @param strategy 快取策略
     */
    suspend fun getTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>>

    /**
     * 取得多個目標值
     * @param typeKClass 來源
     * @param keyNamePath 過濾標籤名稱, 例如 ["ClassificationSymbol", "Symbol"]
     * @param value 對應上方的值
     * @param processingSteps 資料經過處理步驟
     * @param strategy 快取策略
     */
    suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>>

    /**
     * 以其他 Query 取得目標值
     * @param typeKClass 來源
     * @param requestType Query 內容名稱
     * @param responseType 指定 Response 內容名稱
     * @param value 對應上方的值
     * @param processingSteps 資料經過處理步驟
     * @param strategy 快取策略
     */
    suspend fun getOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>>

    /**
     * 取得所有
     * @param typeKClass 來源
     * @param processingSteps 資料經過處理步驟
     * @param strategy 快取策略
     */
    suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>>

    /**
     * 取得 Signal 資料
     * @param channels Channel
     * @param strategy 快取策略
     */
    suspend fun getSignal(
        channels: List<String>,
        strategy: CacheStrategy,
    ): Result<Map<String, List<Signal>>>
    //---

    //--- 清除資訊
    /**
     * 清除目標資訊
     * @param typeKClass 來源
     * @param payloads 排除的資料
     */
    suspend fun onClearTarget(
        typeKClass: KClass<*>,
        payloads: List<Any>,
    )

    /**
     * 清除多個資訊
     * @param typeKClass 來源
     * @param payloads 排除的資料
     */
    suspend fun onClearMultiple(
        typeKClass: KClass<*>,
        payloads: List<Any>,
    )

    /**
     * 清除 Query 資訊
     * @param typeKClass 來源
     * @param payloads 排除的資料
     */
    suspend fun onClearOtherQuery(
        typeKClass: KClass<*>,
        payloads: List<Any>,
    )

    /**
     * 清除 Signal 資訊
     * @param channels Channel
     * @param payloads 排除的資料
     */
    suspend fun onClearSignal(
        channels: List<String>,
        payloads: List<Any>,
    )

    /**
     * 清除所有資訊
     * @param typeKClass 來源
     * @param payloads 排除的資料
     */
    suspend fun onClearAll(
        typeKClass: KClass<*>,
        payloads: List<Any>,
    )
    //---

    //--- WebSocket

    /**
     * 重置 WebSocket
     */
    fun resetWebSocket()

    //---
}
