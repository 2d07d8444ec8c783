/*
 * Drives the email forgot-password verification step. It supplies the email hint and message
 * resources, asks the server to send a code to the inherited account, and checks a code the user
 * typed. Each call runs in viewModelScope and reports its outcome by assigning one event to the
 * inherited mutable event holders. A confirmed code yields a bundle for the next password step.
 */
package com.privovio.loginlibrary.view.verifycode.email

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword.VerifyEmailCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.arguments.EmailForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

class EmailForgotPasswordVerifyCodeViewModel(
  private val verifyEmailCodeForgotPasswordUseCase: VerifyEmailCodeForgotPasswordUseCase,
  private val requestEmailVerifyCodeForgotPasswordUseCase: RequestEmailVerifyCodeForgotPasswordUseCase,
) : VerifyCodeViewModel() {

  private val bundleHandler = EmailForgotPasswordBundleHandler()

  private val verifyCodeSuccess = VerifyCodeSuccess.fromEmailForForgotPassword()

  @StringRes
  override fun getVerifyCodeHint(): Int {
    return R.string.loginlibrary_verify_code_edit_hint_email
  }

  @StringRes
  override fun getReceiveInputTemplate(): Int {
    return R.string.loginlibrary_verify_email_text
  }

  override fun getReceiveInputArgs(): Array<Any> {
    // The account is the only format argument for the receive-input template, so the message names
    // the address the code was sent to.
    return arrayOf(account)
  }

  override fun getVerifyCodeSuccess(): VerifyCodeSuccess {
    return verifyCodeSuccess
  }

  override fun confirmVerifyCode(code: String) {
    // The account is read once, before the coroutine starts, so the check and the bundle use the
    // account as it was at call time even if the property changes while the request runs.
    val account = account
    viewModelScope.launch {
      verifyEmailCodeForgotPasswordUseCase(code, account)
        .onSuccess {
          // The bundle is built from the account and the code the user typed, not from anything
          // the use case returns.
          mutableConfirmVerifyCodeEvent.value =
            ConfirmVerifyCodeEvent.Success(bundleHandler.createPasswordBundle(account, code))
        }.onFailure {
          // The throwable is forwarded unchanged in the failure event.
          mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Failure(it)
        }
    }
  }

  override fun getVerifyCode() {
    // The account is read once here for the same reason as in confirmVerifyCode, so the request
    // targets the account current at call time.
    val account = account
    viewModelScope.launch {
      requestEmailVerifyCodeForgotPasswordUseCase(account)
        .onSuccess {
          mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Success
        }.onFailure {
          // Any failure becomes SERVER_ERROR, and the throwable itself is not passed on.
          mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(EventCode.SERVER_ERROR)
        }
    }
  }
}
