/*
 * ItemTouchHelper calls onSelectedChanged when a drag starts, onMove for each row the drag passes,
 * and clearView on release. This class turns those calls into background changes from
 * EditCustomGroupGroupCellStyle and into EditGroupAdapter calls.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle

/**
 * 群組拖拉排序: each step of a drag moves the row in the adapter, and the final order is reported
 * once the row is dropped. Drags start from the row's move handle (startDrag), not a long press,
 * and rows cannot be swiped.
 */
internal class EditGroupItemTouchHelperCallback(
    dragDirs: Int,
    swipeDirs: Int,
    private val adapter: EditGroupAdapter,
    private val editGroupCellStyle: EditCustomGroupGroupCellStyle
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Positions are read again at each step, so after a move from 2 to 3 the next step starts
        // from 3.
        adapter.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper the move took place, so it keeps tracking the row
        // in its new slot.
        return true
    }

    /**
     * Left empty because swiping is turned off above.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * The dragged row takes the sorting background while it moves.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // When the drag ends, this is called again with ACTION_STATE_IDLE and a null holder. The
        // check skips that call, and clearView restores the colour instead.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            val itemView = viewHolder.itemView
            itemView.setBackgroundColor(
                ContextCompat.getColor(itemView.context, editGroupCellStyle.sortingBackgroundColor)
            )
        }
    }

    /**
     * Called when the row is dropped: the cell background comes back and the new order is sent.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val itemView = viewHolder.itemView
        itemView.setBackgroundColor(
            ContextCompat.getColor(itemView.context, editGroupCellStyle.backgroundColor)
        )
        // The adapter learns the final order only here, after the background is reset, never
        // during onMove.
        adapter.onItemDragOut()
    }
}
