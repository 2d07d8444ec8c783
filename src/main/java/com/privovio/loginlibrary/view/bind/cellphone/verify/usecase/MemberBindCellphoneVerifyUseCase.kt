/*
 * Drives the SMS verification screen for binding a cellphone. getViewState turns resend signals
 * into a per-second countdown of view states. resend asks for a new code and, only on success,
 * signals the countdown to restart. verify links the phone and updates the cached profile when
 * that succeeds. The shared resendChannel is the only link between resend and getViewState, so a
 * failed resend leaves the running countdown untouched.
 */
package com.privovio.loginlibrary.view.bind.cellphone.verify.usecase

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.usecase.cellphone.sms.GetSmsCodeUseCase
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.loginlibrary.view.bind.cellphone.verify.data.VerifyCountDownState
import com.privovio.loginlibrary.view.bind.cellphone.verify.data.VerifyResendState
import com.privovio.loginlibrary.view.bind.cellphone.verify.data.VerifyViewState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

internal class MemberBindCellphoneVerifyUseCase(
    private val getSmsCodeUseCase: GetSmsCodeUseCase,
    private val web: ProfileWeb,
    private val memberProfileCache: MemberProfileCache,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * A shared flow lets each collector of getViewState receive every resend signal; the buffer
     * keeps emit from suspending while collectors lag.
     */
    private val resendChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 64)

    /**
     * The single value emitted by onStart starts the first countdown as soon as collection begins,
     * without any resend call.
     */
    fun getViewState(): Flow<VerifyViewState> {
        return resendChannel
            .onStart { emit(Unit) }
            // Each successful resend restarts the countdown from the beginning.
            .transformLatest {
                emitAll(flow {
                    var viewState = VerifyViewState(
                         countDownState = VerifyCountDownState(
                            lastTime = COUNT_DOWN_TIME_MAX
                        ),
                        resendState = VerifyResendState(
                            canSend = false,
                            canSendWaitingTime = resendIntervalMillis
                        )
                    )
                    emit(viewState)

                    var vCountDownMillis = COUNT_DOWN_TIME_MAX
                    var vResendCountDownMillis = resendIntervalMillis
                    // With 300000 ms in total and 1000 ms ticks, the loop emits 300 more states
                    // after the initial one. The last of these has lastTime 0.
                    while (vCountDownMillis > 0) {
                        delay(tickMillis)
                        vCountDownMillis -= tickMillis
                        vResendCountDownMillis -= tickMillis

                        // Once canSend becomes true it stays true, and only the overall countdown
                        // keeps changing. For example, after 120 ticks vResendCountDownMillis
                        // reaches 0 and resending is allowed.
                        viewState = if (viewState.resendState.canSend) {
                            viewState.copy(
                                countDownState = VerifyCountDownState(
                                    lastTime = vCountDownMillis
                                )
                            )
                        } else {
                            viewState.copy(
                                countDownState = VerifyCountDownState(
                                    lastTime = vCountDownMillis
                                ),
                                resendState = VerifyResendState(
                                    canSend = vResendCountDownMillis <= 0,
                                    canSendWaitingTime = vResendCountDownMillis
                                )
                            )
                        }
                        emit(viewState)
                    }
                })
            }
            .flowOn(dispatcher)
    }

    suspend fun resend(cellphone: String): Result<Unit> =
        withContext(dispatcher) {
            val result = getSmsCodeUseCase.invoke(cellphone)
            if (result.isSuccess) {
                // With no replay, a signal emitted while nothing collects getViewState is dropped,
                // so it restarts no later countdown.
                resendChannel.emit(Unit)
                Result.success(Unit)
            } else {
                // A failed Result always carries an exception, so the non-null assertion holds
                // here.
                Result.failure(result.exceptionOrNull()!!)
            }
        }

    suspend fun verify(smsCode: String, cellphone: String): Result<Unit> =
        withContext(dispatcher) {
            val result = web.linkPhone(smsCode, cellphone)
            if (result.isSuccess) {
                // The cache changes only after linkPhone succeeds. The call's result is passed
                // back unchanged in both cases.
                memberProfileCache.update(MemberProfileCache.Update.BindCellphone(cellphone))
            }
            result
        }

    companion object {

        /**
         * This is 300000 ms and is visible outside the class.
         */
        val COUNT_DOWN_TIME_MAX = TimeUnit.SECONDS.toMillis(300)

        /**
         * This is 120000 ms, the wait before a new code may be requested.
         */
        private val resendIntervalMillis = TimeUnit.SECONDS.toMillis(120)

        private val tickMillis = TimeUnit.SECONDS.toMillis(1)
    }
}
