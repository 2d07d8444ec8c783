package com.privovio.backend2.emilystock.service.api.gettargetconstitution

import com.google.gson.annotations.SerializedName

/**
 * 標的的組成
 *
 * @property key 標的代號
 * @property constituents 組成的商品代號
 */
data class GetTargetConstitution(
    @SerializedName("Key")
    val key: String?,
    @SerializedName("Constituents")
    val constituents: List<String>?
)
