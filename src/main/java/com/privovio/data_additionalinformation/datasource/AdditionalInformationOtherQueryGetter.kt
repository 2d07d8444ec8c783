package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * A query is identified by one request type and a value string, together with the response type,
 * processing steps and cache strategy.
 */
interface AdditionalInformationOtherQueryGetter {
    /**
     * Get data from local or remote information getters.
     *
     * @return Result.success if fetch data correctly, Result.failure if fetch data encounter error
     */
    suspend fun getOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    /**
     * Execute when want to clear information.
     *
     * @param typeKClass You can bind unique KClass for once to get data.
     * @param payloads The data which will be send to define which information should be clear.
     */
    suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>)
}
