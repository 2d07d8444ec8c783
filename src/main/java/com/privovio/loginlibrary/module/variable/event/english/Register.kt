/*
 * Builds the "RegisterSuccess" event with the same From, MemberId and Guid parameters, in the same
 * order, as the login event. Each factory fixes the channel and forwards the ids.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.From
import com.privovio.loginlibrary.module.variable.event.english.paramter.Guid
import com.privovio.loginlibrary.module.variable.event.english.paramter.MemberId

class Register(from: From, memberId: MemberId, guid: Guid) : LoginEvent() {

    override val name: String
        get() = "RegisterSuccess"

    init {
        this.setParameters(from, memberId, guid)
    }

    companion object {
        /**
         * Email sign-ups are tagged From.General. There is no guest factory here, so a guest
         * channel needs a direct constructor call.
         */
        @JvmStatic
        fun successByEmail(
            memberId: MemberId,
            guid: Guid
        ) = Register(
            From.General,
            memberId,
            guid
        )

        @JvmStatic
        fun successByFacebook(memberId: MemberId, guid: Guid) = Register(
            From.Facebook,
            memberId,
            guid
        )

        @JvmStatic
        fun successByGoogle(memberId: MemberId, guid: Guid) = Register(
            From.Google,
            memberId,
            guid
        )

        @JvmStatic
        fun successByMobile(memberId: MemberId, guid: Guid) = Register(
            From.Mobile,
            memberId,
            guid
        )
    }
}
