/*
 * Memory-cached lookup of additional information in front of a delegate getter, with every call
 * moved onto the compute dispatcher. The memory cache manager and the delegate only share the
 * lookup tuple: class, key path, value, processing steps and strategy. Cache expiry is checked
 * before any query, delete or insert for that tuple.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTargetManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTargetManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * 實作 [AdditionalInformationTargetGetter]，整合記憶體快取層與外部資料來源。
 *
 * 資料取得流程：
 *  1. 查詢 [MemoryCacheTargetManager]：若記憶體快取未過期，直接由記憶體快取查詢並回傳。
 *  2. 若記憶體快取已過期，刪除過期項目，重新呼叫 [targetGetter] 取得最新資料，
 *     成功時寫回記憶體快取。
 *
 * 清除流程：
 *  - 若 payload 含有 [ClearType.Memory]，則清除記憶體快取。
 *  - 一律轉發清除指令給外部 [targetGetter]。
 *
 * @property dispatcherProvider 協程調度器，預設為 [DefaultDispatcherProvider]。
 * @property memoryCacheTargetManager 記憶體快取管理器，負責快取的讀寫與過期判斷。
 * @property targetGetter 實際資料取得者。
 */
internal class AdditionalInformationTargetGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val memoryCacheTargetManager: MemoryCacheTargetManager = MemoryCacheTargetManagerImpl(
        dispatcherProvider = dispatcherProvider
    ),
    private val targetGetter: AdditionalInformationTargetGetter
) : AdditionalInformationTargetGetter {

    override suspend fun getTarget(
        kClass: KClass<*>,
        keys: List<String>,
        value: String,
        stepless: List<ProcessingStep>,
        cacheStrategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        val isMemoryCacheExpired = memoryCacheTargetManager.isExpiredTarget(
            typeKClass = kClass,
            keyNamePath = keys,
            value = value,
            processingSteps = stepless,
            strategy = cacheStrategy
        )
        // On a cache hit the method returns early. If queryTarget throws, runCatching turns the
        // exception into a failed Result that is returned as well, so the delegate is not tried.
        if (isMemoryCacheExpired.not()) {
            kotlin.runCatching {
                memoryCacheTargetManager.queryTarget(
                    typeKClass = kClass,
                    keyNamePath = keys,
                    value = value,
                    processingSteps = stepless,
                    strategy = cacheStrategy
                )
            }.also { result ->
                return@withContext result
            }
        }
        // The stale entry is removed before fetching. If the delegate then fails, the cache holds
        // nothing for this tuple, and the next call goes to the delegate again.
        memoryCacheTargetManager.deleteTarget(
            typeKClass = kClass,
            keyNamePath = keys,
            value = value,
            processingSteps = stepless,
            strategy = cacheStrategy
        )
        val targetResult = targetGetter.getTarget(
            typeKClass = kClass,
            keyNamePath = keys,
            value = value,
            processingSteps = stepless,
            strategy = cacheStrategy
        )
        // Only successful results are written back. getOrThrow cannot throw here because isSuccess
        // was checked first.
        if (targetResult.isSuccess) {
            memoryCacheTargetManager.insertTarget(
                typeKClass = kClass,
                keyNamePath = keys,
                value = value,
                processingSteps = stepless,
                strategy = cacheStrategy,
                informationList = targetResult.getOrThrow()
            )
        }
        // Whether it succeeded or failed, the delegate's Result is returned exactly as received.
        targetResult
    }

    override suspend fun onClearTarget(kClass: KClass<*>, payloads: List<Any>) {
        // 若 payloads 含有 Memory 類型，先清除記憶體快取；之後一律通知外部 Getter
        if (containsMemoryClear(payloads)) {
            // The full payload list, including any entries that are not ClearType, goes to the
            // cache manager unchanged.
            memoryCacheTargetManager.clearTarget(payloads = payloads)
        }
        targetGetter.onClearTarget(kClass, payloads)
    }
        private fun containsMemoryClear(payloads: List<Any>): Boolean {
            // Entries that are not ClearType are dropped before the check. For example,
            // [ClearType.Memory, "x"] gives true. An empty list gives false, so only the delegate
            // is notified.
            val types = payloads.filterIsInstance<ClearType>()
            return types.any { it == ClearType.Memory }
        }
    }
