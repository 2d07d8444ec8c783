/*
 * Outcome of a password step: a result bundle on success, or the thrown error.
 */
package com.privovio.loginlibrary.view.password.data

import android.os.Bundle

internal sealed class FinishPasswordEvent {
    data class Success(val bundle: Bundle,) : FinishPasswordEvent()
    data class Failure(val exception: Throwable) : FinishPasswordEvent()
}
