/*
 * Drives the email registration verification step. It uses the same hint and message resources as
 * the forgot-password flow and the same launch-and-publish pattern on the inherited event holders.
 * Confirming differs in one respect: the bundle for the password step is built from the value the
 * registration-code use case returns, not from the code the user typed.
 */
package com.privovio.loginlibrary.view.verifycode.email

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.arguments.EmailRegistryBundleHandler
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

class EmailRegistryVerifyCodeViewModel(
  private val getEmailRegistrationCodeUseCase: GetEmailRegistrationCodeUseCase,
  private val requestEmailVerifyCodeUseCase: RequestEmailVerifyCodeUseCase,
) : VerifyCodeViewModel() {

  private val bundleHandler = EmailRegistryBundleHandler()

  private val verifyCodeSuccess = VerifyCodeSuccess.fromEmailForRegistry()

  @StringRes
  override fun getVerifyCodeHint(): Int {
    return R.string.loginlibrary_verify_code_edit_hint_email
  }

  @StringRes
  override fun getReceiveInputTemplate(): Int {
    return R.string.loginlibrary_verify_email_text
  }

  override fun getReceiveInputArgs(): Array<Any> {
    return arrayOf(account)
  }

  override fun getVerifyCodeSuccess(): VerifyCodeSuccess {
    return verifyCodeSuccess
  }

  override fun confirmVerifyCode(code: String) {
    // The account is read before launching so the coroutine works with the account as it was at
    // call time.
    val account = account
    viewModelScope.launch {
      getEmailRegistrationCodeUseCase(code, account)
        .onSuccess {
          mutableConfirmVerifyCodeEvent.value =
            ConfirmVerifyCodeEvent.Success(bundleHandler.createPasswordBundle(account, it))
        }.onFailure {
          mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Failure(it)
        }
    }
  }

  override fun getVerifyCode() {
    // The account is read once before the coroutine starts, for the same reason as in
    // confirmVerifyCode.
    val account = account
    viewModelScope.launch {
      requestEmailVerifyCodeUseCase(account)
        .onSuccess {
          mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Success
        }.onFailure {
          // Every request failure is reported as SERVER_ERROR, and the throwable is dropped.
          mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(EventCode.SERVER_ERROR)
        }
    }
  }
}
