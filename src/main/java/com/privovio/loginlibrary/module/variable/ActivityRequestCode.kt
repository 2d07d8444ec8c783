/*
 * Holds the request code that identifies the SMS consent activity result.
 */
package com.privovio.loginlibrary.module.variable

class ActivityRequestCode {
    companion object {
        const val SMS_CONSENT_REQUEST = 412
    }
}
