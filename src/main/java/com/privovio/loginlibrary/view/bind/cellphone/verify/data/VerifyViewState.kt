package com.privovio.loginlibrary.view.bind.cellphone.verify.data

/**
 * @property countDownState VerifyCountDownState
 * @property resendState VerifyResendState
 */
internal data class VerifyViewState(
    val countDownState: VerifyCountDownState,
    val resendState: VerifyResendState
)
