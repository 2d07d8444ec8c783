package com.privovio.backend2.additioninformationrevisit.service.api.request

import com.google.gson.annotations.SerializedName

/**
 * 處理步驟
 *
 * @property type 處理類型
 * @property json 參數 json
 */
data class ProcessStep(
    @SerializedName("ProcessType")
    val type: String,
    @SerializedName("ParameterJson")
    val json: String
)
