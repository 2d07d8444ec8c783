/*
 * Drives the screen for checking a code sent to a fixed cellphone number by passing each call to
 * the use case and publishing its output. countDown collects the use case's view-state flow into
 * viewState, and nothing is published there until it is called. resend and verify each run once in
 * viewModelScope and post their Result to a separate event stream.
 */
package com.privovio.loginlibrary.view.bind.cellphone.verify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.bind.cellphone.verify.data.VerifyViewState
import com.privovio.loginlibrary.view.bind.cellphone.verify.usecase.MemberBindCellphoneVerifyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class MemberBindCellphoneVerifyViewModel(
    private val cellphone: String,
    private val useCase: MemberBindCellphoneVerifyUseCase
) : ViewModel() {
    private var job: Job? = null

    private val mutableViewState = MutableLiveData<VerifyViewState>()
    val viewState: LiveData<VerifyViewState> = mutableViewState

    private val mutableVerifyEvent = MutableEvent<Result<Unit>>()
    val verifyEvent: Event<Result<Unit>> = mutableVerifyEvent

    private val mutableResendEvent = MutableEvent<Result<Unit>>()
    val resendEvent: Event<Result<Unit>> = mutableResendEvent

    /**
     * 刷新驗證碼的倒數計數
     */
    fun countDown() {
        // Stops any earlier collection so that only one flow writes viewState; without this,
        // repeated calls would interleave two countdowns.
        job?.cancel()
        // The job lives in viewModelScope, so collection also ends when the ViewModel is cleared.
        job = viewModelScope.launch {
            useCase.getViewState()
                .onEach { mutableViewState.value = it }
                .collect()
        }
    }

    /**
     * 觸發重傳驗證碼
     */
    fun resend() {
        // Each call launches its own coroutine, so rapid taps can overlap and post results in
        // completion order.
        viewModelScope.launch {
            val result = useCase.resend(cellphone)
            mutableResendEvent.setValue(result)
        }
    }

    /**
     * 驗證用戶輸入的驗證碼
     */
    fun verify(code: String) {
        // Success or failure is delivered through the Result on verifyEvent rather than returned
        // to the caller.
        viewModelScope.launch {
            val result = useCase.verify(code, cellphone)
            mutableVerifyEvent.setValue(result)
        }
    }
}
