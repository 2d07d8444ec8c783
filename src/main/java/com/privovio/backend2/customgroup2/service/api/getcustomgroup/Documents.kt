package com.privovio.backend2.customgroup2.service.api.getcustomgroup

import com.privovio.backend2.customgroup2.service.api.data.Document
import com.google.gson.annotations.SerializedName

/**
 * 群組
 * @property documents List<Document>?
 * @constructor
 */
data class Documents(
    @SerializedName("documents")
    val documents: List<Document>?
)
