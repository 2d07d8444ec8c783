/*
 * Holds the Signals list beside the inherited CMoneyError fields; toRealResponse drops the error
 * part and keeps only the list.
 */
package com.privovio.backend2.portal.service.api.getsignals

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as CmPortalSignal, plus the CMoneyError fields.
 */
data class CmPortalSignalWithError(
    @SerializedName("Signals")
    val signals: List<String>?
) : CMoneyError(), IWithError<CmPortalSignal> {
    /**
     * The list passes through unchanged, so a missing Signals key stays null in the resulting
     * CmPortalSignal.
     */
    override fun toRealResponse(): CmPortalSignal {
        return CmPortalSignal(
            signals = signals
        )
    }
}
