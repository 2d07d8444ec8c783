/*
 * Holds the add-group reply with the CMoneyError fields and yields the plain NewCustomGroup from
 * it.
 */
package com.privovio.backend2.customgroup.service.api.addcustomgroup

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as NewCustomGroup, plus the CMoneyError fields.
 */
data class NewCustomGroupWithError(
    @SerializedName("DocNo")
    val docNo: Int?
) : CMoneyError(), IWithError<NewCustomGroup> {
    /**
     * Copies only docNo and drops the error fields; a null DocNo stays null.
     */
    override fun toRealResponse(): NewCustomGroup {
        return NewCustomGroup(
            docNo = docNo
        )
    }
}
