/*
 * Builds the analytics event logged when a verification code succeeds, tagged with the channel
 * used and the flow it served. The private constructor makes the four companion factories the only
 * way to create one. Each factory picks one pairing of Mobile or Email with Registry or
 * ForgotPassword. The init block then hands both parameters to LoginEvent's setParameters as soon
 * as the object exists.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.For
import com.privovio.loginlibrary.module.variable.event.english.paramter.From

class VerifyCodeSuccess private constructor(
    val from: From,
    private val purpose: For
) : LoginEvent() {

    companion object {
        @JvmStatic
        fun fromMobileForRegistry(): VerifyCodeSuccess =
            VerifyCodeSuccess(
                from = From.Mobile,
                purpose = For.Registry
            )

        @JvmStatic
        fun fromMobileForForgotPassword(): VerifyCodeSuccess =
            VerifyCodeSuccess(
                from = From.Mobile,
                purpose = For.ForgotPassword
            )

        @JvmStatic
        fun fromEmailForRegistry(): VerifyCodeSuccess =
            VerifyCodeSuccess(
                from = From.Email,
                purpose = For.Registry
            )

        @JvmStatic
        fun fromEmailForForgotPassword(): VerifyCodeSuccess =
            VerifyCodeSuccess(
                from = From.Email,
                purpose = For.ForgotPassword
            )
    }

    init {
        // forParam is a getter with no backing field, so reading it here, before its declaration,
        // already yields the purpose set by the primary constructor.
        setParameters(
            from,
            forParam
        )
    }

    val forParam: For
        get() = purpose

    override val name: String
        get() = "VerifyCodeSuccess"
}
