/*
 * Wraps the search reply; clubs is null when the Clubs key is absent.
 */
package com.privovio.backend2.ocean.service.api.searchchannel

import com.google.gson.annotations.SerializedName

data class SearchChannelResponseBody(

    @SerializedName(value = "Clubs")
    val clubs: List<Club>?
)
