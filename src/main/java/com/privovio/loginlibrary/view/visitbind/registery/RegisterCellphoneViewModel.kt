/*
 * Asks the server to send a binding SMS code for a country code and cellphone number. nextStep
 * raises isLoading and calls the repository. It then publishes either verifyData for the verify
 * page or an event code on error, and lowers isLoading after either outcome.
 */
package com.privovio.loginlibrary.view.visitbind.registery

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
import kotlinx.coroutines.launch

/**
 * 輸入手機號碼(Bind Cellphone)
 *
 * @property repository [BindCellphoneRepository]的實體
 */
internal class RegisterCellphoneViewModel(
    private val repository: BindCellphoneRepository
) : ViewModel() {

    private val verifyDataEvent: MutableEvent<VerifyData?> = MutableEvent()

    /**
     * A plain LiveData rather than an event, so an observer that attaches again sees the current
     * loading state.
     */
    private val loadingLiveData: MutableLiveData<Boolean?> = MutableLiveData()

    private val errorEvent: MutableEvent<EventCode?> = MutableEvent()

    /**
     * 取得驗證碼成功，驗證頁需要的資料
     */
    val verifyData: LiveData<VerifyData?>
        get() = verifyDataEvent

    /**
     * 是否正在向 server 取得驗證碼
     */
    val isLoading: LiveData<Boolean?>
        get() = loadingLiveData

    /**
     * 錯誤事件
     */
    val error: Event<EventCode?>
        get() = errorEvent

    /**
     * 向 server 取得簡訊驗證碼
     *
     * 成功:[verifyData]
     *
     * 失敗:[error]
     *
     * @param countryCode 國別碼
     * @param cellphone 手機號碼
     */
    fun nextStep(countryCode: String, cellphone: String) {
        viewModelScope.launch {
            // Set before the request starts; the matching false below runs after success and
            // failure alike, so the indicator is always lowered once the call returns.
            loadingLiveData.value = true
            repository.getBindCellphoneVerifyCode(countryCode, cellphone)
                .onSuccess {
                    // Carries the data the verify page is opened with.
                    verifyDataEvent.value = it
                }.onFailure {
                    // Only BindCellphoneException failures carry an event code to show.
                    if (it is BindCellphoneException) {
                        errorEvent.value = it.eventCode
                    }
                }
            loadingLiveData.value = false
        }
    }
}
