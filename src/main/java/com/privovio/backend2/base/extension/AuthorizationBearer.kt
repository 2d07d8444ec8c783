/*
 * Function form of the AccessToken extension with the same name, taking the token as an argument.
 */
package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.request.AccessToken

/**
 * The Authorization header value of [token], e.g. "Bearer abc".
 */
fun createAuthorizationBearer(token: AccessToken): String {
    return token.createAuthorizationBearer()
}
