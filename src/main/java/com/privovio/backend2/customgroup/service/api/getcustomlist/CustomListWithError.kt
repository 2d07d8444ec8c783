/*
 * Gson fills this class from a custom-list response, errors and data alike; toRealResponse then
 * hands the data on as a CustomList without the CMoneyError fields.
 */
package com.privovio.backend2.customgroup.service.api.getcustomlist

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as CustomList, plus the CMoneyError fields.
 */
data class CustomListWithError(
    @SerializedName("Stocks")
    val stocks: List<String>?
) : CMoneyError(), IWithError<CustomList> {
    override fun toRealResponse(): CustomList {
        return CustomList(
            stocks = stocks
        )
    }
}
