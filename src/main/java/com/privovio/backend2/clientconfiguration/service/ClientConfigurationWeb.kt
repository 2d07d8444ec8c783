/*
 * Defines the suspend contract for fetching typed client configs for a list of keys, reporting the
 * outcome as a Result.
 */
package com.privovio.backend2.clientconfiguration.service

import com.privovio.backend2.clientconfiguration.service.api.ClientConfigType
import com.privovio.backend2.clientconfiguration.service.api.ConfigKey

interface ClientConfigurationWeb {

    suspend fun getConfig(keys: List<ConfigKey>): Result<List<ClientConfigType>>
}
