/*
 * An exception pairing the failed ApiAction with its EventCode; the message is built from both
 * enum names, so the cause can be read from the properties or the text.
 */
package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

class LoginErrorException(
    val eventCode: EventCode,
    val apiAction: ApiAction
) : Exception("${apiAction.name} is failed, and the reason is ${eventCode.name}")
