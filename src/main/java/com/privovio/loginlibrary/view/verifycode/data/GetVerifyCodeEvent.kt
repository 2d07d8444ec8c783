/*
 * Result of requesting a verification code: plain success, or a failure carrying an event code.
 */
package com.privovio.loginlibrary.view.verifycode.data

import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

sealed class GetVerifyCodeEvent {
  object Success : GetVerifyCodeEvent()
  data class Failure(val code: EventCode) : GetVerifyCodeEvent()
}
