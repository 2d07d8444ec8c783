/*
 * Builds the "LoginSuccess" event from a From channel, a MemberId and a Guid, which are passed to
 * setParameters in that order. Each companion factory fixes the channel and forwards the caller's
 * member id and guid unchanged.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.From
import com.privovio.loginlibrary.module.variable.event.english.paramter.Guid
import com.privovio.loginlibrary.module.variable.event.english.paramter.MemberId

/**
 * The constructor is public, so callers can pair any From value with the ids, not just the five
 * channels the factories cover.
 */
class Login(from: From, memberId: MemberId, guid: Guid) : LoginEvent() {

    override val name: String
        get() = "LoginSuccess"

    init {
        this.setParameters(from, memberId, guid)
    }

    companion object {
        /**
         * Email logins are tagged From.General rather than a separate email value.
         */
        @JvmStatic
        fun successByEmail(memberId: MemberId, guid: Guid) = Login(
            From.General,
            memberId,
            guid
        )

        @JvmStatic
        fun successByFacebook(memberId: MemberId, guid: Guid) = Login(
            From.Facebook,
            memberId,
            guid
        )

        @JvmStatic
        fun successByGoogle(memberId: MemberId, guid: Guid) = Login(
            From.Google,
            memberId,
            guid
        )

        @JvmStatic
        fun successByMobile(memberId: MemberId, guid: Guid) = Login(
            From.Mobile,
            memberId,
            guid
        )

        @JvmStatic
        fun successByGuest(memberId: MemberId, guid: Guid) = Login(
            From.Guest,
            memberId,
            guid
        )
    }
}
