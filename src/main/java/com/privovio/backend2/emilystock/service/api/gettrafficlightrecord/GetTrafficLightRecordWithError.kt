/*
 * Gson reads the traffic-light response here; toRealResponse passes the Records list, with its
 * nullable Time and Light values, into a GetTrafficLightRecord and drops the error fields.
 */
package com.privovio.backend2.emilystock.service.api.gettrafficlightrecord

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * Same keys as GetTrafficLightRecord, plus the CMoneyError fields.
 */
data class GetTrafficLightRecordWithError(
    @SerializedName("Records")
    val records: List<GetTrafficLightRecord.Record>?
) : CMoneyError(), IWithError<GetTrafficLightRecord> {
    override fun toRealResponse(): GetTrafficLightRecord {
        return GetTrafficLightRecord(records = records)
    }
}
