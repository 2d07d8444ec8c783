/*
 * Turns one raw entry into a typed config: the key string picks a ConfigKey, which picks the class
 * Gson parses the value into.
 */
package com.privovio.backend2.clientconfiguration.service.api

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object ClientConfigInfoParser {
    @Throws(JsonSyntaxException::class)
    fun getClientConfigType(responseBody: ClientConfigInfo, jsonParser: Gson): ClientConfigType? {
        // A null or unknown key gives null rather than an error.
        val configKey = ConfigKey.getKeyByStringValue(responseBody.configKey ?: return null)
            ?: return null


        // The when covers every ConfigKey, so each new key needs its own branch here.
        return when (configKey) {
            ConfigKey.KOL -> jsonParser.fromJson(
                responseBody.configValue ?: return null,
                ClientConfigType.KOL::class.java
            )
        }
    }
}
