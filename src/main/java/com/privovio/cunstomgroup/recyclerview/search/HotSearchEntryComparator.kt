/*
 * Orders hot-search entries by ascending rank, so rank 1 sorts before rank 3 and equal ranks
 * compare as 0.
 */
package com.privovio.cunstomgroup.recyclerview.search

internal class HotSearchEntryComparator : Comparator<HotSearchEntry> {

    override fun compare(item1: HotSearchEntry, item2: HotSearchEntry): Int {
        return when {
            item1.rank > item2.rank -> 1
            item1.rank == item2.rank -> 0
            else -> -1
        }
    }
}
