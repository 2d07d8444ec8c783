/*
 * Holds the group-order reply with the CMoneyError fields and yields the plain
 * CustomGroupWithOrder from it.
 */
package com.privovio.backend2.customgroup.service.api.getcustomgroupwithorder

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as CustomGroupWithOrder, plus the CMoneyError fields.
 */
data class CustomGroupWithOrderWithError(
    @SerializedName("Group")
    val group: List<SingleGroupWithOrder>?
) : CMoneyError(), IWithError<CustomGroupWithOrder> {
    /**
     * Passes the same group list reference through, keeping its order; a missing Group stays null.
     */
    override fun toRealResponse(): CustomGroupWithOrder {
        return CustomGroupWithOrder(
            group = group
        )
    }
}
