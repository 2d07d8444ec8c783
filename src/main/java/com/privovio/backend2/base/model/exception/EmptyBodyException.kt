package com.privovio.backend2.base.model.exception

/**
 * Thrown when a successful response carries no body although one is required.
 */
class EmptyBodyException(
    override val message: String = "Response body is empty"
) : Exception()
