/*
 * Runs the SMS code request on an injectable dispatcher, Dispatchers.Default by default, and maps
 * its result to an InputResponse so the view model receives one sealed value.
 */
package com.privovio.loginlibrary.view.bind.cellphone.input.usecase

import com.privovio.loginlibrary.module.usecase.cellphone.sms.GetSmsCodeUseCase
import com.privovio.loginlibrary.view.bind.cellphone.input.data.InputResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MemberBindCellphoneInputUseCase(
    private val getSmsCodeUseCase: GetSmsCodeUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    suspend operator fun invoke(cellphone: String): InputResponse {
        return withContext(dispatcher) {
            // The fold turns the success value, named cellphone here, into Success and any failure
            // exception into Failed.
            getSmsCodeUseCase(cellphone).fold(
                onSuccess = { cellphone ->
                    InputResponse.Success(cellphone)
                },
                onFailure = { exception ->
                    InputResponse.Failed(exception)
                }
            )
        }
    }
}
