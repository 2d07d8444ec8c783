/*
 * Runs Google sign-in and cellphone verification-code requests in viewModelScope and turns each
 * use case Result into an event for observers. Each public method launches its own coroutine, and
 * both success and failure are published on the matching MutableEvent, which is exposed read-only
 * as Event. Activity results are handed to the Google sign-in use case, and its Boolean answer is
 * returned to the caller.
 */
package com.privovio.loginlibrary.view.registery.cellphone

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.activityresult.ActivityResultDelegate
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.registery.cellphone.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.registery.cellphone.data.GoogleSignInEvent
import kotlinx.coroutines.launch

internal class RegistryCellphoneViewModel constructor(
    private val googleSignInUseCase: GoogleSignInUseCase,
    private val requestCellphoneVerifyCodeUseCase: RequestCellphoneVerifyCodeUseCase
) : ViewModel(), ActivityResultDelegate {
    private val mutableGetVerifyCodeEvent: MutableEvent<GetVerifyCodeEvent> = MutableEvent()
    /**
     * Read-only view of the same object, so only this ViewModel can set values.
     */
    val getVerifyCodeEvent: Event<GetVerifyCodeEvent> = mutableGetVerifyCodeEvent

    private val mutableGoogleSignInEvent: MutableEvent<GoogleSignInEvent> = MutableEvent()
    val googleSignInEvent: Event<GoogleSignInEvent> = mutableGoogleSignInEvent

    fun googleSignIn(fragment: Fragment) {
        viewModelScope.launch {
            // onSuccess and onFailure are chained on the same returned Result, so exactly one of
            // them publishes an event for each call.
            googleSignInUseCase.login(fragment, false).onSuccess { idToken ->
                mutableGoogleSignInEvent.setValue(GoogleSignInEvent.Success(idToken))
            }.onFailure { throwable ->
                mutableGoogleSignInEvent.setValue(GoogleSignInEvent.Failure(throwable))
            }
        }
    }

    fun requestVerifyCode(
        cellphone: String
    ) {
        viewModelScope.launch {
            requestCellphoneVerifyCodeUseCase(cellphone).onSuccess {
                // The event carries the number that was passed in rather than anything from the
                // use case result, so observers know which number the code was sent to.
                mutableGetVerifyCodeEvent.setValue(GetVerifyCodeEvent.Success(cellphone))
            }.onFailure { throwable ->
                mutableGetVerifyCodeEvent.setValue(GetVerifyCodeEvent.Failure(throwable))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns the use case's answer unchanged, letting the caller tell whether the result was
        // consumed.
        return googleSignInUseCase.onActivityResult(requestCode, resultCode, data)
    }
}
