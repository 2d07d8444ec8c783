/*
 * Builds the "ResetPasswordSuccess" event with From, MemberId and Guid parameters. The constructor
 * is private, so callers must go through the two factories, which pick the channel.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.From
import com.privovio.loginlibrary.module.variable.event.english.paramter.Guid
import com.privovio.loginlibrary.module.variable.event.english.paramter.MemberId

class ResetPasswordSuccess private constructor(from: From, memberId: MemberId, guId: Guid) : LoginEvent() {

    private val eventName = "ResetPasswordSuccess"

    override val name: String
        get() = eventName

    init {
        this.setParameters(from, memberId, guId)
    }

    companion object {
        /**
         * The email path tags the event From.Email and the mobile path below uses From.Mobile;
         * both forward the caller's ids unchanged.
         */
        @JvmStatic
        fun fromEmailAndAccount(memberId: MemberId, guid: Guid) = ResetPasswordSuccess(
            From.Email,
            memberId,
            guid
        )

        @JvmStatic
        fun fromMobileAndAccount(memberId: MemberId, guid: Guid) = ResetPasswordSuccess(
            From.Mobile,
            memberId,
            guid
        )
    }
}
