/*
 * Holds the groups, order and contents reply with the CMoneyError fields and yields the plain
 * CustomGroupWithOrderAndList.
 */
package com.privovio.backend2.customgroup.service.api.getcustomgroupwithorderandlist

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as CustomGroupWithOrderAndList, plus the CMoneyError fields.
 */
data class CustomGroupWithOrderAndListWithError(
    @SerializedName("Group")
    val group: List<SingleGroupWithOrderAndList>?
) : CMoneyError(), IWithError<CustomGroupWithOrderAndList> {
    /**
     * Passes the same group list reference through, with order and items untouched; a missing
     * Group stays null.
     */
    override fun toRealResponse(): CustomGroupWithOrderAndList {
        return CustomGroupWithOrderAndList(
            group = group
        )
    }
}
