/*
 * Drives the verification-code page: it can request a fresh code and submit the code the user
 * typed, publishing outcomes through LiveData and one-off events. Each request runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared. Successes update
 * showVerifyData or isVerifySuccess. A failure reaches error only when it is a
 * BindCellphoneException, carrying its event code. verifyCode chooses its repository call from the
 * stored guest flag.
 */
package com.privovio.loginlibrary.view.visitbind.verify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import com.privovio.loginlibrary.module.variable.BindCellphoneException
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternal
import org.koin.java.KoinJavaComponent

/**
 * 輸入驗證碼(Bind Cellphone)
 *
 * @property repository [BindCellphoneRepository]的實體
 * @property verifyData 驗證資料
 */
class VerifyViewModel internal constructor(
    private val repository: BindCellphoneRepository,
    private val verifyData: VerifyData
) : ViewModel() {
    /**
     * Created lazily on first access, either by an observer reading error or by a result being
     * written.
     */
    private val errorEvent: MutableEvent<EventCode> by lazy {
        MutableEvent<EventCode>()
    }

    private val verifySuccessEvent: MutableEvent<Boolean> by lazy {
        MutableEvent<Boolean>()
    }

    /**
     * Seeded with the constructor's verifyData, so observers see the initial page data before any
     * resend.
     */
    private val verifyDataLiveData: MutableLiveData<VerifyData> by lazy {
        MutableLiveData(verifyData)
    }

    /**
     * 錯誤事件
     *
     * 透過此[LiveData]去觀察事件，如果有狀態更新，
     * 代表有錯誤
     */
    val error: Event<EventCode>
        get() = errorEvent

    /**
     * 驗證是否成功
     *
     * 想知道驗證是否成功，可透過此[LiveData]去觀察，
     * 值永遠都會為true，代表驗證成功
     */
    val isVerifySuccess: Event<Boolean>
        get() = verifySuccessEvent

    /**
     * 顯示頁面的相關資訊
     *
     * 將部分資料顯示在上面
     */
    val showVerifyData: LiveData<VerifyData>
        get() = verifyDataLiveData

    /**
     * 重新向server取得驗證碼結果
     *
     * 成功:[showVerifyData]
     *
     * 失敗:[error]
     *
     * @param countryCode 國別碼
     * @param cellphone 手機號碼
     */
    fun reSendGetVerifyCode(countryCode: String, cellphone: String) {
        viewModelScope.launch {
            repository.getBindCellphoneVerifyCode(countryCode, cellphone)
                .onSuccess {
                    // Replaces the whole page data with the new response, so observers of
                    // showVerifyData redraw from it.
                    verifyDataLiveData.value = it
                }.onFailure {
                    // Failures of any other type are ignored here, leaving both error and
                    // showVerifyData unchanged.
                    if (it is BindCellphoneException) {
                        errorEvent.value = it.eventCode
                    }
                }
        }
    }

    /**
     * 送出驗證碼
     *
     * 成功:[isVerifySuccess]
     *
     * 失敗:[error]
     *
     * @param countryCode 國別碼
     * @param cellphone 手機號碼
     * @param verifyCode 驗證碼
     */
    @OptIn(KoinInternal::class)
    fun verifyCode(countryCode: String, cellphone: String, verifyCode: String) {
        viewModelScope.launch {
            // Looked up from Koin's root scope on each submit, so it reflects the guest flag at
            // submit time rather than when the ViewModel was built.
            val isGuest =
                KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<LoginLibrarySharedPreferenceManager>(
                    LoginLibrarySharedPreferenceManager::class,
                    null,
                    null
                ).isGuest

            // Guests bind the cellphone with verifyBindCellphoneCode, while other accounts link it
            // with accountLinkCellphone; both receive the same three values.
            if (isGuest) {
                repository.verifyBindCellphoneCode(countryCode, cellphone, verifyCode)
                    .onSuccess {
                        // Only true reaches the success event; a false result, meaning the server
                        // rejected the code, becomes VERIFY_CODE_WRONG on error.
                        if (it) {
                            verifySuccessEvent.value = it
                        } else {
                            errorEvent.value = EventCode.VERIFY_CODE_WRONG
                        }
                    }
                    .onFailure {
                        // As in reSendGetVerifyCode, failures that are not BindCellphoneException
                        // produce no event.
                        if (it is BindCellphoneException) {
                            errorEvent.value = it.eventCode
                        }
                    }
            } else {
                repository.accountLinkCellphone(countryCode, cellphone, verifyCode)
                    .onSuccess {
                        // Same true/false mapping as the guest branch, so the page handles both
                        // paths alike.
                        if (it) {
                            verifySuccessEvent.value = it
                        } else {
                            errorEvent.value = EventCode.VERIFY_CODE_WRONG
                        }
                    }
                    .onFailure {
                        if (it is BindCellphoneException) {
                            errorEvent.value = it.eventCode
                        }
                    }
            }
        }
    }
}
