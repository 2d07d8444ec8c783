/*
 * Response holding a nullable map from String keys to Long times.
 */
package com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime

data class GetGroupLastExchangeTimeResponseBody(
    val lastExchangeTime: Map<String, Long>?
)
