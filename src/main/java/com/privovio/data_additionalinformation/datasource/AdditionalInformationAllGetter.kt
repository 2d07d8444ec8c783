package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * A getter interface that defines methods to retrieve all additional information models with specified type.
 */
interface AdditionalInformationAllGetter {

    /**
     * Gets all additional information of this specified class.
     * @param typeKClass the specified type of additional information model class.
     * @param processingSteps collection of steps to be executed.
     * @param strategy query all [AdditionalInformation] from remote, local or memory.
     */
    suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Clear storage of this specified kClass.
     * @param typeKClass model class
     * @param payloads clear remote or local or memory storage.
     */
    suspend fun onClearAll(
        typeKClass: KClass<*>,
        payloads: List<Any>
    )

}
