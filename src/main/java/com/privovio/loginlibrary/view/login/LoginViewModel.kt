/*
 * Runs the login screen's checks. Each call starts a coroutine in viewModelScope, asks a use case,
 * and posts the result as an event. Each event lives in a private MutableEvent that is shown to
 * callers only as a read-only Event. The two password methods make the same canDo call and differ
 * only in the subtype they post. Google sign-in goes through googleSignIn, and onActivityResult
 * hands activity results to that same use case.
 */
package com.privovio.loginlibrary.view.login

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.activityresult.ActivityResultDelegate
import com.privovio.loginlibrary.module.usecase.login.checkinput.CheckInputUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.login.data.CheckInputEvent
import com.privovio.loginlibrary.view.login.data.GoogleSignInEvent
import kotlinx.coroutines.launch

/**
 * 登入使用到的viewModel。
 */
internal class LoginViewModel(
    private val googleSignInUseCase: GoogleSignInUseCase,
    private val checkInputUseCase: CheckInputUseCase
) : ViewModel(), ActivityResultDelegate {

    /** 使用Google登入的狀態 */
    private val googleSignInMutableEvent = MutableEvent<GoogleSignInEvent>()
    /**
     * Only this ViewModel can post Google sign-in outcomes, because observers see it only as the
     * read-only Event type.
     */
    val googleSignInEvent: Event<GoogleSignInEvent> = googleSignInMutableEvent

    /** 查詢 使用帳號密碼登入是否需要驗證碼 的狀態 */
    private val checkInputMutableEvent = MutableEvent<CheckInputEvent>()
    /**
     * Exposed read-only for the same reason as googleSignInEvent; both password-login methods post
     * here.
     */
    val checkInputEvent: Event<CheckInputEvent> = checkInputMutableEvent

    //region 以手機號碼@密碼登入

    fun canLoginWithCellphone(account: String, password: String) {
        // The coroutine belongs to viewModelScope, so a check still running when the ViewModel is
        // cleared is cancelled and posts nothing.
        viewModelScope.launch {
            val canDo = checkInputUseCase.canDo(account, password)
            // The account and password that were checked are copied into the event unchanged, so
            // the observer gets the exact credentials the answer refers to.
            checkInputMutableEvent.setValue(
                if (canDo) {
                    // canDo returning true means no captcha is needed, so the CanDo subtype is
                    // posted.
                    CheckInputEvent.CanDo.Cellphone(account = account, password = password)
                } else {
                    // canDo returning false picks CaptchaCheck, which the event class marks as
                    // needing a captcha.
                    CheckInputEvent.CaptchaCheck.Cellphone(account = account, password = password)
                }
            )
        }
    }

    //endregion

    //region 以信箱@密碼登入

    fun canLoginWithEmail(account: String, password: String) {
        // This is the same check as canLoginWithCellphone; only the Email subtypes posted differ.
        viewModelScope.launch {
            val canDo = checkInputUseCase.canDo(account, password)
            checkInputMutableEvent.setValue(
                if (canDo) {
                    CheckInputEvent.CanDo.Email(account = account, password = password)
                } else {
                    CheckInputEvent.CaptchaCheck.Email(account = account, password = password)
                }
            )
        }
    }

    //endregion

    //region 使用Google登入

    /**
     * 使用Google登入
     */
    fun googleSignIn(fragment: Fragment) {
        viewModelScope.launch {
            // The result is a kotlin Result: a failure posts Failure with its exception, and
            // otherwise the success value becomes the ID token.
            googleSignInUseCase.login(fragment, false).also { result ->
                result.exceptionOrNull()?.let { exception ->
                    googleSignInMutableEvent.setValue(GoogleSignInEvent.Failure(throwable = exception))
                } ?: kotlin.run {
                    // This branch runs only when exceptionOrNull is null, that is, when the result
                    // is a success.
                    GoogleSignInEvent.Success(idToken = result.getOrNull()!!).run {
                        googleSignInMutableEvent.setValue(this)
                    }
                }
            }
        }
    }

    /**
     * Returns the use case's Boolean unchanged, so googleSignInUseCase handles both login and the
     * activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return googleSignInUseCase.onActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data
        )
    }

    //endregion

}
