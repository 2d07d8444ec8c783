/*
 * Fetches client configs: the keys are turned into strings and posted through
 * ClientConfigurationService, and the response is checked with checkResponseBody using the
 * injected Gson. Each returned config is then mapped to a ClientConfigType by
 * ClientConfigInfoParser, so the resulting list can be shorter than the key list.
 */
package com.privovio.backend2.clientconfiguration.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.clientconfiguration.service.api.ClientConfigInfoParser
import com.privovio.backend2.clientconfiguration.service.api.ClientConfigType
import com.privovio.backend2.clientconfiguration.service.api.ConfigKey
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class ClientConfigurationWebImpl(
    private val service: ClientConfigurationService,
    private val jsonParser: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ClientConfigurationWeb {

    override suspend fun getConfig(keys: List<ConfigKey>): Result<List<ClientConfigType>> {
        // The request, the response check and the parsing all run on dispatcher.io(), not on the
        // caller's context.
        return withContext(dispatcher.io()) {
            // Any exception, including a failed response check, becomes Result.failure.
            runCatching {
                // Keys are sent as their stringValue in their given order, so an empty key list
                // posts an empty list.
                val requestData = keys.map { it.stringValue }
                val response = service.getConfig(requestData)
                val body = response.checkResponseBody(jsonParser)
                // Configs the parser cannot map to a type are skipped
                body.configs.mapNotNull {
                    ClientConfigInfoParser.getClientConfigType(it, jsonParser)
                }
            }
        }
    }
}
