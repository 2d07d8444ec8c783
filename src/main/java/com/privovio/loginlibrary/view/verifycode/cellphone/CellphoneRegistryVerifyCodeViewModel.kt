/*
 * Phone-number verification step of registration. getVerifyCode requests a code for account, and
 * confirmVerifyCode exchanges the typed code for a registration code. Each launches in
 * viewModelScope and publishes a Success or Failure event. A successful confirm hands on a
 * password bundle holding the phone number and the returned registration code rather than the
 * typed code.
 */
package com.privovio.loginlibrary.view.verifycode.cellphone

import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.arguments.CellphoneRegistryBundleHandler
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

class CellphoneRegistryVerifyCodeViewModel(
    private val getCellphoneRegistrationCodeUseCase: GetCellphoneRegistrationCodeUseCase,
    private val requestCellphoneVerifyCodeUseCase: RequestCellphoneVerifyCodeUseCase
) : VerifyCodeViewModel() {

    private val bundleHandler = CellphoneRegistryBundleHandler()


    override fun getVerifyCodeHint(): Int {
        return R.string.loginlibrary_verify_code_editInfo_textView
    }

    override fun getReceiveInputTemplate(): Int {
        return R.string.loginlibrary_verify_cellphone_text
    }

    override fun getReceiveInputArgs(): Array<Any> {
        // Same formatting as the forgot-password screen: "0912345678" becomes "+886" and
        // "912345678".
        return arrayOf("+886", account.trimStart('0'))
    }

    override fun getGiveUpEventCode(): EventCode {
        // Overrides the base GIVE_UP_VERIFY, so giving up on this screen is identified by a
        // registration-specific code.
        return EventCode.GIVE_UP_REGISTRY_VERIFY
    }
    private val registrySuccess = VerifyCodeSuccess.fromMobileForRegistry()
    override fun getVerifyCodeSuccess(): VerifyCodeSuccess {
        return registrySuccess
    }

    override fun getVerifyCode() {
        // Captured before launch, so the coroutine uses the number as it was when the request was
        // made.
        val currentCellphone = account
        viewModelScope.launch {
            val result = requestCellphoneVerifyCodeUseCase.invoke(currentCellphone)
            result.exceptionOrNull()?.let {
                // Any exception is reported as SERVER_ERROR, and its details are discarded.
                mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(EventCode.SERVER_ERROR)
            } ?: run {
                mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Success
            }
        }
    }

    override fun confirmVerifyCode(code: String) {
        val currentCellphone = account
        viewModelScope.launch {
            // The Result holds either the registration code on success or the failure's throwable.
            val result = getCellphoneRegistrationCodeUseCase.invoke(code, currentCellphone)
            result.exceptionOrNull()?.let {
                mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Failure(it)
            } ?: kotlin.run {
                // Cannot throw here, because exceptionOrNull returned null and the result is
                // therefore a success.
                val registryCode = result.getOrThrow()
                mutableConfirmVerifyCodeEvent.value =
                    ConfirmVerifyCodeEvent.Success(
                        bundleHandler.createPasswordBundle(
                            cellphone = currentCellphone,
                            registrationCode = registryCode
                        )
                    )
            }
        }
    }


}
