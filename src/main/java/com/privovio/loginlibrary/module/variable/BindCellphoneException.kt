/*
 * An exception carrying the EventCode that explains a failed cellphone binding.
 */
package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

class BindCellphoneException(
    val eventCode: EventCode
) : Exception()
