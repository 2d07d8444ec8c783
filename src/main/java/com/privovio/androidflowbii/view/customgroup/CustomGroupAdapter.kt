/*
 * Shows monitored stocks in a RecyclerView whose row layout follows the grid manager's current
 * span count. getItemViewType reports that span count as the view type, onCreateViewHolder turns
 * it into a linear or grid holder, and onBindViewHolder hands each holder its item plus the whole
 * current list. Submitted lists are diffed by the ListAdapter with MonitorTargetDiffCallback, so
 * only changed rows rebind.
 */
package com.privovio.androidflowbii.view.customgroup

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter

import com.privovio.androidflowbii.databinding.ViewHolderGridGroupBinding
import com.privovio.androidflowbii.databinding.ViewHolderLinearGroupBinding
import com.privovio.androidflowbii.model.customgroup.RecyclerViewStyle
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData

import kotlinx.coroutines.CoroutineScope

/**
 * 多種顯示方式的 adapter
 */
internal class CustomGroupAdapter(
    private val scope: CoroutineScope,
    private var layoutManager: GridLayoutManager
) :
    ListAdapter<MonitorTargetViewData, StockBaseViewHolder>(MonitorTargetDiffCallback()) {

    /**
     * 這裡拿到的是目前 adapter 可見的 span 數量，扼要重點是 gridLayoutManager.spanCount == viewType
     */
    override fun getItemViewType(position: Int): Int {
        // Every position returns the same value at a given moment, so all rows share one layout;
        // after the span count changes, holders cached under the old value no longer match and new
        // holders of the other kind are created.
        return layoutManager.spanCount
    }

    override fun onBindViewHolder(gridHolder: StockBaseViewHolder, position: Int) {
        val item = getItem(position)
        // The two-argument callback passed to bind ignores its arguments and does nothing, and
        // currentList is the list most recently submitted to the adapter.
        gridHolder.bind(item, { _, _ -> }, currentList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockBaseViewHolder {
        // Only a view type equal to LINEAR_STYLE's span count gets the linear row; every other
        // span count falls through to the grid row.
        return if (viewType == RecyclerViewStyle.LINEAR_STYLE.spanCount) {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView attaches the row itself; parent only
            // supplies the layout params.
            val linearItemBinding = ViewHolderLinearGroupBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            StockViewLinearViewHolder(
                scope,
                linearItemBinding
            )
        } else {
            val layoutInflater = LayoutInflater.from(parent.context)
            val gridItemBinding = ViewHolderGridGroupBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            StockViewGridHolder(
                scope,
                gridItemBinding
            )
        }
    }

    private class MonitorTargetDiffCallback : DiffUtil.ItemCallback<MonitorTargetViewData>() {
        override fun areItemsTheSame(
            oldItem: MonitorTargetViewData,
            newItem: MonitorTargetViewData
        ): Boolean {
            // Identity is the stock key, so a new price for the same stock is treated as an update
            // of that row rather than a removal plus an insertion.
            return oldItem.stockKey == newItem.stockKey
        }

        override fun areContentsTheSame(
            oldItem: MonitorTargetViewData,
            newItem: MonitorTargetViewData
        ): Boolean {
            // Relies on MonitorTargetViewData equality, so a change in any compared field rebinds
            // the row.
            return oldItem == newItem
        }
    }
}
