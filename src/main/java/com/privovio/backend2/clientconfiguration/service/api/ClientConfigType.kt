/*
 * Sealed family of typed configs, one subclass per ConfigKey; KOL carries a possibly null expert
 * list.
 */
package com.privovio.backend2.clientconfiguration.service.api

import com.google.gson.annotations.SerializedName

sealed class ClientConfigType {
    data class KOL(
        @SerializedName("expert")
        val expert : List<ClientConfigKolInfo>?
    ) : ClientConfigType()
}
