/*
 * Shows Group rows in a RecyclerView, each bound by an AddStockViewHolder that shares one
 * ItemAddStockStyle. Lists are submitted through ListAdapter, whose DIFF_CALLBACK matches rows by
 * id and redraws a row when equals reports a change. The onItemClick callback is passed to each
 * holder when that holder is bound.
 */
package com.privovio.cunstomgroup.view.addstock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.CustomGroupItemAddStockChooseBinding
import com.privovio.cunstomgroup.view.addstock.data.Group
import com.privovio.cunstomgroup.view.addstock.style.ItemAddStockStyle
import com.privovio.cunstomgroup.view.addstock.viewholder.AddStockViewHolder

class AddStockAdapter(
    private val itemAddStockStyle: ItemAddStockStyle
) : ListAdapter<Group,RecyclerView.ViewHolder>(DIFF_CALLBACK){
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Group>() {
            override fun areItemsTheSame(oldItem: Group, newItem: Group): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Group, newItem: Group): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * This is read at each bind, so set it before items are shown, because rows bound while it is
     * null are handed null.
     */
    var onItemClick: ((Int,Group,Group)->Unit)? = null

    /**
     * There is only one row kind, so the layout id serves as the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.custom_group_item_add_stock_choose
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if ( holder is AddStockViewHolder) {
            holder.bindTo(item, onItemClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddStockViewHolder {
        return AddStockViewHolder(
            viewBinding = CustomGroupItemAddStockChooseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            style = itemAddStockStyle
        )
    }
}
