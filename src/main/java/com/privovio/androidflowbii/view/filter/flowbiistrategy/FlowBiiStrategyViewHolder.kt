/*
 * Shows one string option as a checkbox row and reports clicks as the row's adapter position plus
 * the checkbox's new checked state.
 */
package com.privovio.androidflowbii.view.filter.flowbiistrategy

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.databinding.ViewHolderFlowBiiStrategyBinding

class FlowBiiStrategyViewHolder(val binding: ViewHolderFlowBiiStrategyBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private fun onCheckBoxClick(
        onClickAction: ((Int, Boolean) -> Unit),
        holder: FlowBiiStrategyViewHolder,
        checkBox: CheckBox,
        view: View
    ) {
        onClickAction(holder.absoluteAdapterPosition, checkBox.isChecked)
    }

    fun bindData(data: String, isCheck: Boolean, onClickAction: (Int, Boolean) -> Unit) {
        binding.strategyCheckBox.apply {
            text = data
            isChecked = isCheck
            // The listener is replaced on each bind, and the position is read when the click
            // happens, so it follows the row after it moves.
            setOnClickListener { onCheckBoxClick(onClickAction, this@FlowBiiStrategyViewHolder, this, it) }
        }
    }
}
