/*
 * Holds the IsSuccess flag beside the inherited CMoneyError fields; toRealResponse drops the error
 * part and keeps only the flag.
 */
package com.privovio.backend2.portal.service.api.joinactivity

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as JoinActivity, plus the CMoneyError fields.
 */
data class JoinActivityWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<JoinActivity> {
    /**
     * A missing IsSuccess key stays null here rather than turning into false.
     */
    override fun toRealResponse(): JoinActivity {
        return JoinActivity(
            isSuccess = isSuccess
        )
    }
}
