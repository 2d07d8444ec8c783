/*
 * Gson reads a target constitution response here, errors included; toRealResponse copies key and
 * constituents into a plain GetTargetConstitution, leaving the CMoneyError fields behind.
 */
package com.privovio.backend2.emilystock.service.api.gettargetconstitution

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as GetTargetConstitution, plus the CMoneyError fields.
 */
data class GetTargetConstitutionWithError(
    @SerializedName("Key")
    val key: String?,
    @SerializedName("Constituents")
    val constituents: List<String>?
) : CMoneyError(), IWithError<GetTargetConstitution> {
    /**
     * Both fields pass through as they are, so a null Constituents stays null rather than becoming
     * an empty list.
     */
    override fun toRealResponse(): GetTargetConstitution {
        return GetTargetConstitution(
            key = key,
            constituents = constituents
        )
    }
}
