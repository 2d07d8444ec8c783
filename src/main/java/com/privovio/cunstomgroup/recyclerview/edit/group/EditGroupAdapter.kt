/*
 * RecyclerView adapter for the group list, where each row's status picks its layout. Every mode
 * change rebuilds the whole list with new statuses and diffs it against a snapshot of the old one.
 * Starting an edit marks one row Editing and the rest Edit, and ending it writes the new name and
 * resets every row to Normal. Adding appends a placeholder row and marks the others AddGroupOther.
 * View holders get both the update callback and this adapter as IEditGroup, so their edit actions
 * come back here.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.privovio.cunstomgroup.page.edit.IUpdateGroup
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle

internal class EditGroupAdapter(
    private val dataList: MutableList<EditGroupEntry>,
    private val editCallback: IUpdateGroup,
    private val editGroupCellStyle: EditCustomGroupGroupCellStyle
) : RecyclerView.Adapter<EditGroupViewHolder>(),
    IEditGroup {

    private fun applyEditStatus(position: Int) {
        // The snapshot is needed because dataList is cleared below; the diff compares it with the
        // rebuilt list.
        val oldList = ArrayList(dataList)
        // Example: position 1 of three rows gives [Edit, Editing, Edit]; status counts in
        // equality, so each row whose status changed is reported as changed.
        val statusEntries = dataList.mapIndexed { index, item ->
            if (index == position) {
                item.copy(
                    status = EditGroupStatus.Editing
                )
            } else {
                item.copy(
                    status = EditGroupStatus.Edit
                )
            }
        }
        dataList.clear()
        dataList.addAll(statusEntries)

        val diffRes = DiffUtil.calculateDiff(
            EditGroupEntryDiffCallback(
                oldList,
                dataList
            )
        )
        diffRes.dispatchUpdatesTo(this)
    }

    override fun changeEdit(position: Int) {
        applyEditStatus(position)
    }

    /**
     * An out-of-range position renames no row but still resets every status to Normal.
     */
    override fun endEdit(position: Int, name: String) {
        val oldList = ArrayList(dataList)
        val statusEntries = dataList.mapIndexed { index, item ->
            if (index == position) {
                item.copy(
                    name = name,
                    status = EditGroupStatus.Normal
                )
            } else {
                item.copy(
                    status = EditGroupStatus.Normal
                )
            }
        }
        dataList.clear()
        dataList.addAll(statusEntries)

        val diffRes = DiffUtil.calculateDiff(
            EditGroupEntryDiffCallback(
                oldList,
                dataList
            )
        )
        diffRes.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * The view type is a layout resource id, which onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int): Int =
        dataList[position].status.viewResource

    fun onGroupAdd() {
        val oldList = ArrayList(dataList)
        val statusEntries = dataList.indices.map { index ->
            dataList[index].copy(
                status = EditGroupStatus.AddGroupOther
            )
        }
        dataList.clear()
        dataList.addAll(statusEntries)
        // The current time in milliseconds becomes the new row's docNo, which serves as its
        // identity in the diff.
        val now = System.currentTimeMillis()
        dataList.add(
            EditGroupEntry(
                docNo = now.toString(),
                name = "自選股清單",
                status = EditGroupStatus.AddingGroup
            )
        )
        val diffRes = DiffUtil.calculateDiff(
            EditGroupEntryDiffCallback(
                oldList,
                dataList
            )
        )
        diffRes.dispatchUpdatesTo(this)
    }

    fun onItemDragOut() {
        // Reports the full docNo order once, after dragging ends, instead of after every single
        // move.
        editCallback.sortGroup(
            docNoList = dataList.map { it.docNo }
        )
    }

    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // A swap matches the move announced by notifyItemMoved only when the two positions are
        // adjacent.
        val temp = dataList[toPosition]
        dataList[toPosition] = dataList[fromPosition]
        dataList[fromPosition] = temp
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Takes the external list as the new state; the diff animates the rows it inserts, removes or
     * changes.
     */
    fun onListChange(groupList: List<EditGroupEntry>) {
        val oldList = ArrayList(dataList)
        dataList.clear()
        dataList.addAll(groupList)
        val diffRes = DiffUtil.calculateDiff(
            EditGroupEntryDiffCallback(
                oldList,
                dataList
            )
        )
        diffRes.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: EditGroupViewHolder, position: Int) {
        holder.onBind(
            position,
            dataList[position],
            editGroupCellStyle
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditGroupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return EditGroupViewHolder(
            view = view,
            editCallback = editCallback,
            adapterCallback = this
        )
    }

    override fun startEdit(position: Int) {
        applyEditStatus(position)
    }

    companion object
}
