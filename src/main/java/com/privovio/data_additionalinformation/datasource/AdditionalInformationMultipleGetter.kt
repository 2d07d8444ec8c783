package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * Declares lookups that return every matching item rather than a single one. Any class
 * implementing it can be passed to the memory data source, which forwards these calls to it
 * unchanged. A maintainer changing a signature here must update every implementation and every
 * caller of the data source, because the delegation exposes these members directly on it.
 */
interface AdditionalInformationMultipleGetter {
    /**
     * Fetches multiple additional information items by key name path and value, applying processing steps and a cache strategy.
     *
     * @param typeKClass The KClass of the requested additional information type.
     * @param keyNamePath List of key names representing the path within the additional information data.
     * @param value The value associated with the keys in `keyNamePath`.
     * @param processingSteps List of data processing steps to be applied to the received data.
     * @param strategy The caching strategy to be used.
     * @return A `Result` containing either a list of [AdditionalInformation] or the failure.
     */
    suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Clears the cache associated with the given type and payloads.
     *
     * @param typeKClass The KClass of the additional information type.
     * @param payloads Payloads identifying the entries to be cleared.
     */
    suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>)
}
