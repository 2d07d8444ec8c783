package com.privovio.loginlibrary.view.bind.cellphone.verify.data

/**
 * @property lastTime Long
 */
internal data class VerifyCountDownState(
    val lastTime: Long
)
