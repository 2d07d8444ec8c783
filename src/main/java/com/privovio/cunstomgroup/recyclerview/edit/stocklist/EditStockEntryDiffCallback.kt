/*
 * Compares two lists of EditStockEntry for DiffUtil. Rows match by key, and a matched pair counts
 * as unchanged only when the whole entry is equal, which for this data class means key and name.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import androidx.recyclerview.widget.DiffUtil

/**
 * [EditStockEntry]的DiffUtil
 *
 * @property oldList 舊的資料
 * @property newList 新的資料
 * @constructor
 */
internal class EditStockEntryDiffCallback(
    private val oldList: List<EditStockEntry>,
    private val newList: List<EditStockEntry>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A renamed stock keeps its key, so DiffUtil treats it as a change in place rather than as
        // a removal followed by an insertion.
        return oldList[oldItemPosition].key == newList[newItemPosition].key
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // Every changed item gets the same non-null payload, 0. The adapter does not override the
        // payload-taking bind, so RecyclerView's default still calls the plain onBindViewHolder.
        return 0
    }
}
