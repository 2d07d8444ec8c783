/*
 * Represents an authorization outcome: Success carries the ProductAuthorization, and Fail carries
 * the thrown error.
 */
package com.privovio.androidflowbii.model.purchase

import com.privovio.purchase.model.authorization.ProductAuthorization

sealed class AuthorityEvent {
    data class Success(val authorization: ProductAuthorization) : AuthorityEvent()
    data class Fail(val throwable: Throwable) : AuthorityEvent()
}
