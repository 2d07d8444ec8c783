/*
 * Holds a hot-search stock's name, key and rank, which HotSearchEntryComparator orders.
 */
package com.privovio.cunstomgroup.recyclerview.search

internal data class HotSearchEntry(
    val name: String,
    val key: String,
    val rank: Int
)
