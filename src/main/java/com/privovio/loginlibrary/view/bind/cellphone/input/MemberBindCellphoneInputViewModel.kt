/*
 * Requests an SMS code for a cellphone through the use case and publishes the outcome, success or
 * failure, as an InputResponse for observers to read.
 */
package com.privovio.loginlibrary.view.bind.cellphone.input

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.bind.cellphone.input.data.InputResponse
import com.privovio.loginlibrary.view.bind.cellphone.input.usecase.MemberBindCellphoneInputUseCase
import kotlinx.coroutines.launch

internal class MemberBindCellphoneInputViewModel(private val useCase: MemberBindCellphoneInputUseCase) : ViewModel() {

    private val mutableSmsResponse = MutableEvent<InputResponse>()
    /**
     * Observers see only the Event type; getSms writes new values through mutableSmsResponse.
     */
    val getSmsResponse: Event<InputResponse> = mutableSmsResponse

    fun getSms(cellphone: String) {
        // Each call starts its own coroutine, which is cancelled when the ViewModel is cleared, so
        // overlapping calls can finish in any order and the last to finish sets the value.
        viewModelScope.launch {
            val response = useCase(cellphone)
            mutableSmsResponse.value = response
        }
    }
}
