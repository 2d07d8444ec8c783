/*
 * Carries the cellphone string that accompanies a successful result.
 */
package com.privovio.loginlibrary.module.variable

data class SuccessData(val cellphone: String)
