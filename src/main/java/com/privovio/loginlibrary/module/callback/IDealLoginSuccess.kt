/*
 * A Parcelable hook that receives the Context and LoginResultInfo after a login succeeds.
 */
package com.privovio.loginlibrary.module.callback

import android.content.Context
import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.LoginResultInfo

interface IDealLoginSuccess : Parcelable {
    fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo)
}
