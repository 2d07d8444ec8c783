package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * Get data related [AdditionalInformation] interface
 */
interface AdditionalInformationTargetGetter {

    /**
     * Get the target data related to the [keyNamePath] + [value]
     */
    suspend fun getTarget(
        typeKClass: KClass<out Any>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Clear data related to [payloads]
     */
    suspend fun onClearTarget(
        typeKClass: KClass<out Any>,
        payloads: List<Any>,
    )
}
