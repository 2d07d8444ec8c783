/*
 * Drives the email registration screen. It turns typed text into a flag that allows sending,
 * requests an email verification code, and runs a Google sign-in, publishing each outcome to the
 * screen. Loading state, verify-code results and Google results go out through Event streams.
 * Input-length and format state go through LiveData, which keeps the last value for a new
 * observer. Both calls run in viewModelScope, so they are cancelled when the view model is
 * cleared, and activity results must be forwarded to onActivityResult to reach the Google sign-in
 * flow.
 */
package com.privovio.loginlibrary.view.registery.email

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.activityresult.ActivityResultDelegate
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.registery.email.data.EmailEvent
import com.privovio.loginlibrary.view.registery.email.data.GetVerifyCodeEvent
import com.privovio.loginlibrary.view.registery.email.data.GoogleSignInEvent
import kotlinx.coroutines.launch

/**
 * 註冊首頁 view model.
 */
internal class RegistryEmailViewModel(
    private val googleSignInUseCase: GoogleSignInUseCase,
    private val requestEmailVerifyCodeUseCase: RequestEmailVerifyCodeUseCase
) : ViewModel(), ActivityResultDelegate {

    /**
     * 用來知道目前是否為 loading 狀態
     */
    private val loadingMutable = MutableEvent<Boolean>()
    val isLoading: Event<Boolean> = loadingMutable

    /**
     * 判斷輸入 email 格式錯誤
     */
    private val emailEventMutable = MutableLiveData<EmailEvent>()
    /**
     * This stream carries both the input-length flag and the format error raised by the
     * verify-code request, so the screen reads all email field state from one place.
     */
    val emailEvent: LiveData<EmailEvent> = emailEventMutable

    /**
     * email 取得驗證碼 事件
     */
    private val verifyCodeMutable = MutableEvent<GetVerifyCodeEvent>()
    val getVerifyCodeEvent: Event<GetVerifyCodeEvent> = verifyCodeMutable

    /**
     * Google 登入 事件
     */
    private val googleSignInMutable = MutableEvent<GoogleSignInEvent>()
    val googleSignInEvent: Event<GoogleSignInEvent> = googleSignInMutable

    /**
     * 輸入 email 格式檢查
     *
     * @param email 使用者輸入的 email 字串
     */
    fun checkEmailFormat(email: String) {
        // Empty input posts false, so clearing the field turns sending off again.
        val isValidLength = email.isNotEmpty()
        // Only emptiness is checked here; the real format check happens later, when
        // requestVerifyCode fails with EmailFormatException.
        emailEventMutable.value = EmailEvent.InputLength(isValidLength)
    }

    /**
     * Google 登入
     *
     * @param fragment 需要顯示 Google 登入畫面的 fragment
     */
    fun googleSignIn(fragment: Fragment) {
        viewModelScope.launch {
            googleSignInUseCase.login(
                fragment = fragment,
                isFilterAuthorizedAccounts = false
            ).onSuccess {
                // The success value from the use case becomes the idToken of the event.
                googleSignInMutable.value = GoogleSignInEvent.Success(it)
            }.onFailure {
                googleSignInMutable.value = GoogleSignInEvent.Failure(it)
            }
        }
    }

    /**
     * 請求 email 驗證碼
     *
     * @param email 使用者輸入的 email 字串
     */
    fun requestVerifyCode(email: String) {
        viewModelScope.launch {
            loadingMutable.value = true
            // The also block runs before onSuccess and onFailure, so loading is switched off
            // before either result event is posted, whatever the outcome.
            requestEmailVerifyCodeUseCase(email).also {
                loadingMutable.value = false
            }.onSuccess {
                verifyCodeMutable.value = GetVerifyCodeEvent.Success(
                    email = email
                )
            }.onFailure {
                handleVerifyCodeError(it)
            }
        }
    }

    /**
     * 請求驗證碼時的錯誤訊息處理
     */
    private fun handleVerifyCodeError(throwable: Throwable) {
        // A format failure is shown as a field error on emailEvent instead of a request failure;
        // every other throwable goes to getVerifyCodeEvent.
        if (throwable is EmailFormatException) {
            emailEventMutable.value = EmailEvent.FormatError
        } else {
            verifyCodeMutable.value = GetVerifyCodeEvent.Failure(throwable)
        }
    }

    /**
     * Returns the use case's answer unchanged, so the caller can tell whether the Google sign-in
     * flow handled this result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return googleSignInUseCase.onActivityResult(requestCode, resultCode, data)
    }
}
