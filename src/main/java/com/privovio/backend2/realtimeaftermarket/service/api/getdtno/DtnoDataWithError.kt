/*
 * Parses a DtnoData response alongside the inherited error fields; toRealResponse drops those
 * fields and keeps title and data.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.getdtno

import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as DtnoData, plus the CMoneyError fields.
 */
data class DtnoDataWithError(
    @SerializedName("Title")
    val title: List<String>?,
    @SerializedName("Data")
    val data: List<List<String?>>?
) : CMoneyError(), IWithError<DtnoData> {
    override fun toRealResponse(): DtnoData {
        // Both lists are passed by reference, so the result shares them with this object.
        return DtnoData(
            title = title,
            data = data
        )
    }
}
