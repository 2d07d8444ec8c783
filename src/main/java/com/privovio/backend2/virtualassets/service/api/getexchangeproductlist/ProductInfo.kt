/*
 * One product entry; every field is nullable and, lacking SerializedName, is read from a JSON key
 * matching its Kotlin name.
 */
package com.privovio.backend2.virtualassets.service.api.getexchangeproductlist

data class ProductInfo(
    val exchangeId: Long?,
    val bonus: Int?,
    val name: String?,
    val imageLink: String?,
    val productLink: String?,
    val conditions: Map<String, String>?,
    val extraInfo: Map<String, String>?
)
