/*
 * Lists the edit page's stocks with one EditStockViewHolder each, handing every row the activity's
 * callback and the drag starter.
 */
package com.privovio.androidflowbii.view.customgroup.editlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.databinding.ViewHolderEditStockBinding
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.module.customgroup.UpdateStockListCallBack

class EditListAdapter(
    private val callBack: UpdateStockListCallBack,
    private val startDrag: (RecyclerView.ViewHolder) -> Unit
) : ListAdapter<SingleStock, EditStockViewHolder>(object : DiffUtil.ItemCallback<SingleStock>() {
    /**
     * Same stockKey means the same row, so a reordered list animates as moves instead of removals
     * and insertions.
     */
    override fun areItemsTheSame(oldItem: SingleStock, newItem: SingleStock): Boolean =
        oldItem.stockKey == newItem.stockKey

    /**
     * Rows whose stock still compares equal are not rebound.
     */
    override fun areContentsTheSame(oldItem: SingleStock, newItem: SingleStock): Boolean =
        oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditStockViewHolder =
        EditStockViewHolder(
            ViewHolderEditStockBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            callBack,
            startDrag
        )

    // Binding sets fresh listeners, so a reused holder acts on its new stock.
    override fun onBindViewHolder(holder: EditStockViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
