/*
 * Immutable data pair of a stock key and its name.
 */
package com.privovio.cunstomgroup.model.stockkeyanme

data class StockKeyName(
    val key: String,
    val name: String
)
