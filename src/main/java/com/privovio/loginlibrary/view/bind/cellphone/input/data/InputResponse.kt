/*
 * Result of an SMS code request: a cellphone string on success, or the error on failure.
 */
package com.privovio.loginlibrary.view.bind.cellphone.input.data

sealed class InputResponse {
    data class Success(val cellphone: String) : InputResponse()
    data class Failed(val throwable: Throwable) : InputResponse()
}
