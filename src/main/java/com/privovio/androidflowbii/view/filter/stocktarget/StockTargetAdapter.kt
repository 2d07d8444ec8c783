/*
 * Works like the strategy filter list and reuses its view holder and layout, but a click always
 * selects the tapped row. SelectAction sets selectedIndex to that position, rebinds every row and
 * passes the index to onClickAction.
 */
package com.privovio.androidflowbii.view.filter.stocktarget

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.androidflowbii.databinding.ViewHolderFlowBiiStrategyBinding
import com.privovio.androidflowbii.view.filter.flowbiistrategy.FlowBiiStrategyViewHolder

class StockTargetAdapter(
    selectIndex: Int? = null,
    private val onClickAction: (Int?) -> Unit
) : ListAdapter<String, FlowBiiStrategyViewHolder>(object : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}) {
    private inner class SelectAction {
        fun select(position: Int, isSelected: Boolean) {
            // isSelected is ignored, so tapping the row that is already selected keeps it
            // selected, and the rebind re-checks the box the click just unchecked.
            selectedIndex = position
            notifyDataSetChanged()
            onClickAction.invoke(selectedIndex)
        }
    }

    private var selectedIndex: Int? = selectIndex

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FlowBiiStrategyViewHolder, position: Int) {
        // A new SelectAction is made on each bind; as an inner class it writes this adapter's
        // selectedIndex.
        getItem(position).run { holder.bindData(this, selectedIndex == position, SelectAction()::select) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FlowBiiStrategyViewHolder {
        val binding =
            ViewHolderFlowBiiStrategyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FlowBiiStrategyViewHolder(binding)
    }
}
