/*
 * Wraps a continuation as a no-argument callback that resumes the suspended coroutine with true. A
 * continuation can be resumed only once.
 */
package com.privovio.loginlibrary.module

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeWithTrueLambda(
    private val continuation: CancellableContinuation<Boolean>
) : () -> Unit {
    override fun invoke() {
        continuation.resume(true)
    }
}
