/*
 * Separates a parsed body that has error fields from the plain result callers use.
 */
package com.privovio.backend2.base.model.response.error

/**
 * A response body parsed together with the error fields; [toRealResponse] gives the plain body.
 */
interface IWithError<T> {
    fun toRealResponse(): T
}
