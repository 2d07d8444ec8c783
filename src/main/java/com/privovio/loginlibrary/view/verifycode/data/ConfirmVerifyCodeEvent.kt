/*
 * Result of checking a verification code: an optional bundle on success, or the thrown error.
 */
package com.privovio.loginlibrary.view.verifycode.data

import android.os.Bundle

sealed class ConfirmVerifyCodeEvent {
  data class Success(val bundle: Bundle?) : ConfirmVerifyCodeEvent()
  data class Failure(val throwable: Throwable) : ConfirmVerifyCodeEvent()
}
