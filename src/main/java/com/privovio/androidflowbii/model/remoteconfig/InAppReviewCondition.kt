package com.privovio.androidflowbii.model.remoteconfig

import com.google.gson.annotations.SerializedName

//{"openAppTimes":1,"openSingleStockTimes":1}

data class InAppReviewCondition(
    @SerializedName("openAppTimes")
    val openAppTimes: Int,
    @SerializedName("openSingleStockTimes")
    val openSingleStockTimes: Int
)
