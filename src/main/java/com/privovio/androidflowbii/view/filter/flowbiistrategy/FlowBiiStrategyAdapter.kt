/*
 * Backs a single-choice list of string options. Each row's checkbox is checked when its position
 * equals selectedIndex. A click goes through ToggleSelectAction, which updates selectedIndex,
 * rebinds every row and reports the new index, or null when cleared, to onClickAction. changeIndex
 * sets the selection from outside without calling onClickAction.
 */
package com.privovio.androidflowbii.view.filter.flowbiistrategy

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.androidflowbii.databinding.ViewHolderFlowBiiStrategyBinding

class FlowBiiStrategyAdapter(
    selectIndex: Int? = null,
    private val onClickAction: (Int?) -> Unit
) :
    ListAdapter<String, FlowBiiStrategyViewHolder>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }) {
    private inner class ToggleSelectAction {
        // Clicking the selected item again while it becomes unchecked clears the selection
        fun toggle(position: Int, isSelected: Boolean) {
            // isSelected is the checkbox state after the click. With selectedIndex 2, unchecking
            // row 2 gives null, while tapping row 4 gives 4.
            selectedIndex = if (selectedIndex == position && isSelected.not()) {
                null
            } else if (selectedIndex == position) {
                position
            } else {
                position
            }
            // Rebinds every row so the box that was checked before is redrawn unchecked.
            notifyDataSetChanged()
            onClickAction.invoke(selectedIndex)
        }
    }

    private var selectedIndex: Int? = selectIndex

    @SuppressLint("NotifyDataSetChanged")
    fun changeIndex(index: Int?) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FlowBiiStrategyViewHolder, position: Int) {
        // A new ToggleSelectAction is made on each bind; as an inner class it writes this
        // adapter's selectedIndex.
        getItem(position).run { holder.bindData(this, selectedIndex == position, ToggleSelectAction()::toggle) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FlowBiiStrategyViewHolder {
        val binding = ViewHolderFlowBiiStrategyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FlowBiiStrategyViewHolder(binding)
    }
}
