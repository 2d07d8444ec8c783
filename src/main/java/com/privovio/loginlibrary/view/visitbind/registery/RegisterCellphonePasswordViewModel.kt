/*
 * Turns the guest account into a cellphone member with one repository call. The password page
 * calls convertGuestBySms. A result comes back on registerSuccess paired with the typed password,
 * and a BindCellphoneException reaches error as its event code.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import com.privovio.loginlibrary.module.variable.BindCellphoneException
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.launch

/**
 * 設定密碼，將訪客帳號轉為手機會員(Bind Cellphone)
 *
 * @property sharedPreferenceManager 取得訪客的登入 token
 * @property repository [BindCellphoneRepository]的實體
 */
internal class RegisterCellphonePasswordViewModel(
    private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager,
    private val repository: BindCellphoneRepository
) : ViewModel() {

    private val errorEvent: MutableEvent<EventCode?> = MutableEvent()

    private val registerSuccessEvent: MutableEvent<Pair<Boolean, String>?> = MutableEvent()

    /**
     * 錯誤事件
     */
    val error: Event<EventCode?>
        get() = errorEvent

    /**
     * 轉換結果: first 為是否成功, second 為使用者設定的密碼
     */
    val registerSuccess: LiveData<Pair<Boolean, String>?>
        get() = registerSuccessEvent

    /**
     * 以簡訊驗證碼將訪客帳號轉為手機會員
     *
     * 成功:[registerSuccess]
     *
     * 失敗:[error]
     */
    fun convertGuestBySms(
        password: String,
        smsCode: String,
        countryCode: String,
        cellphone: String
    ) {
        // Runs in viewModelScope, so a request still pending when the view model is cleared is
        // cancelled.
        viewModelScope.launch {
            repository.convertGuestBySms(
                countryCode = countryCode,
                phone = cellphone,
                token = sharedPreferenceManager.accessToken,
                verifyCode = smsCode
            ).onSuccess {
                // Example: a result of true is emitted as (true, password), so the page gets the
                // password together with the outcome.
                registerSuccessEvent.value = it to password
            }.onFailure {
                if (it is BindCellphoneException) {
                    errorEvent.value = it.eventCode
                }
            }
        }
    }
}
