/*
 * Wraps a caller-supplied member id string as an analytics parameter under the key "MemberId" and
 * returns it unchanged as the value.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

class MemberId(
    private val memberId: String
) : UserEvent.Parameter {
    override val key: String
        get() = "MemberId"

    override val value: String
        get() = memberId
}
