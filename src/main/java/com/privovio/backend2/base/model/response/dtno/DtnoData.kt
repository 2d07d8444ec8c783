package com.privovio.backend2.base.model.response.dtno

import com.google.gson.annotations.SerializedName

/**
 * A DTNO table: the column titles and the rows, each row holding one value per title.
 */
data class DtnoData(
    @SerializedName("Title")
    val title: List<String>?,
    @SerializedName("Data")
    val data: List<List<String?>>?
)
