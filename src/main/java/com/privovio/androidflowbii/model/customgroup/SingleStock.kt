/*
 * Holds one stock's key and name, both defaulting to empty strings, as a Serializable value.
 */
package com.privovio.androidflowbii.model.customgroup

import java.io.Serializable

data class SingleStock(
    val stockKey: String = "",
    val stockName: String = ""
) : Serializable
