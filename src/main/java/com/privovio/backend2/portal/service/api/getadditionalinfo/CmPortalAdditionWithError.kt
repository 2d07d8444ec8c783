/*
 * Holds the decoded additional info reply along with its inherited error fields. toRealResponse
 * returns the plain model.
 */
package com.privovio.backend2.portal.service.api.getadditionalinfo

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as CmPortalAddition, plus the CMoneyError fields.
 */
data class CmPortalAdditionWithError(
    @SerializedName("SettingId")
    val settingId: Int?,
    @SerializedName("Data")
    val data: List<String>?
) : CMoneyError(), IWithError<CmPortalAddition> {
    /**
     * Passes on the SettingId and the same Data list reference. A missing key stays null in the
     * result.
     */
    override fun toRealResponse(): CmPortalAddition {
        return CmPortalAddition(
            settingId = settingId,
            data = data
        )
    }
}
