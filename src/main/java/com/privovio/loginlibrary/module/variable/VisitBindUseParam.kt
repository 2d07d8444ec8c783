/*
 * Parcelable bundle of an app id and two style settings, where any omitted style falls back to a
 * default made by its Builder.
 */
package com.privovio.loginlibrary.module.variable

import android.os.Parcelable

import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting

import kotlinx.parcelize.Parcelize

@Parcelize
data class VisitBindUseParam(
    val appId: Int,
    val visitRegisterStyleSetting: VisitRegisterStyleSetting = VisitRegisterStyleSetting.Builder()
        .build(),
    val verifyCodeStyleSetting: VerifyCodeStyleSetting = VerifyCodeStyleSetting.Builder().build(),
) : Parcelable
