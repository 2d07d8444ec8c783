/*
 * Holds the Targets list beside the inherited CMoneyError fields; toRealResponse drops the error
 * part and keeps only the list.
 */
package com.privovio.backend2.portal.service.api.gettarget

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as CmPortalTarget, plus the CMoneyError fields.
 */
data class CmPortalTargetWithError(
    @SerializedName("Targets")
    val targets: List<String>?
) : CMoneyError(), IWithError<CmPortalTarget> {
    /**
     * The list passes through unchanged, so a missing Targets key stays null in the resulting
     * CmPortalTarget.
     */
    override fun toRealResponse(): CmPortalTarget {
        return CmPortalTarget(
            targets = targets
        )
    }
}
