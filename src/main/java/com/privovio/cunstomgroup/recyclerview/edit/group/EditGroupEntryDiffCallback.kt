/*
 * Tells DiffUtil how two EditGroupEntry lists relate. Rows match by docNo, and they count as
 * unchanged only when name and status are equal too, so a status-only switch still shows as a
 * change.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import androidx.recyclerview.widget.DiffUtil

class EditGroupEntryDiffCallback(
    private val oldList: List<EditGroupEntry>,
    private val newList: List<EditGroupEntry>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].docNo == newList[newItemPosition].docNo

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    /**
     * A non-null payload marks each change as partial; the adapter binds without payloads, so rows
     * are still fully rebound.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return 0
    }
}
