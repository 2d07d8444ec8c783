/*
 * Carries the previous day's total transaction amounts from JSON, one for after-market and one for
 * during-market.
 */
package com.privovio.androidflowbii.model.dtno.data

import com.privovio.androidflowbii.module.dtno.EmptyDataAsNullAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Each Long is nullable and read via EmptyDataAsNullAdapter, so callers must check each one for
 * null on its own.
 */
data class DtnoTwaTotalTransactionAmount(
    @SerializedName("盤後前一天成交金額")
    @JsonAdapter(EmptyDataAsNullAdapter::class)
    val afterMarketTotalTransactionAmount: Long?,

    @SerializedName("盤中前一天成交金額")
    @JsonAdapter(EmptyDataAsNullAdapter::class)
    val duringMarketTotalTransactionAmount: Long?
)
