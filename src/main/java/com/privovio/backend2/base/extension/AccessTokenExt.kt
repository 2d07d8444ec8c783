/*
 * Builds a Bearer authorization header value from an access token's content.
 */
package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.request.AccessToken

fun AccessToken.createAuthorizationBearer(): String {
    return "Bearer $originContent"
}
