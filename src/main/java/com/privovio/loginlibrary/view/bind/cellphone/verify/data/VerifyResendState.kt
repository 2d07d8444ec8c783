package com.privovio.loginlibrary.view.bind.cellphone.verify.data

/**
 * @property canSend Boolean
 * @property canSendWaitingTime Long
 */
internal data class VerifyResendState(
    val canSend: Boolean,
    val canSendWaitingTime: Long
)
