package com.privovio.backend2.base.model.request

/**
 * The access token given by the identity provider, sent as the bearer of the apis.
 *
 * @property originContent the token as received.
 */
data class AccessToken(
    val originContent: String
)
