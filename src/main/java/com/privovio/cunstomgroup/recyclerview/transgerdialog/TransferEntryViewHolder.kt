/*
 * Draws one transfer row: the group name, a switch whose background is a state list built from the
 * style's icons, and an info line for rows that cannot be chosen. onBind first clears the
 * listeners left by earlier binds. It then sets colours, icons and switch state, and only after
 * that attaches the adapter's listener. Because of this order, setting isChecked from the data
 * never reports a change.
 */
package com.privovio.cunstomgroup.recyclerview.transgerdialog

import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.databinding.LayoutTransferStockChooseHolderBinding
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferCellStyle

class TransferEntryViewHolder(private val binding:LayoutTransferStockChooseHolderBinding): RecyclerView.ViewHolder(binding.root) {

    private fun applyIcons(choose: TransferEntryChoose,style: TransferCellStyle){
        val negativeDrawable = if (choose.isFrom) ContextCompat.getDrawable(itemView.context,style.fromIcon)
                               else ContextCompat.getDrawable(itemView.context,style.hasInGroupIcon)
        val positiveDrawable = ContextCompat.getDrawable(itemView.context,style.choosingIcon)
        val neutralDrawable = ContextCompat.getDrawable(itemView.context,style.unChooseIcon)

        // StateListDrawable uses the first state set that matches, in the order they are added. A
        // checked switch therefore shows choosingIcon. A disabled one shows fromIcon when isFrom
        // is true, otherwise hasInGroupIcon. An enabled, unchecked one shows unChooseIcon.
        val drawable = StateListDrawable()

        val stateStateChecked = intArrayOf(android.R.attr.state_checked)
        drawable.addState(stateStateChecked, positiveDrawable)

        val stateStateDisableDrawable = intArrayOf(-android.R.attr.state_enabled)
        drawable.addState(stateStateDisableDrawable,negativeDrawable)

        val stateStateDrawable = intArrayOf(android.R.attr.state_enabled)
        drawable.addState(stateStateDrawable,neutralDrawable)

        binding.chooseCheckSwitch.background = drawable
    }

    fun onBind(position: Int, data: TransferEntryChoose, onCheckedChangeListener: CompoundButton.OnCheckedChangeListener, cellStyle: TransferCellStyle) {
        // A recycled holder may still carry the previous row's listeners. Setting isChecked below
        // would otherwise call the old position's listener and change the wrong entry.
        itemView.setOnClickListener(null)
        binding.chooseCheckSwitch.setOnCheckedChangeListener(null)
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context,cellStyle.backgroundColor))
        binding.customgroupNameTextView.text = data.groupName
        applyIcons(data,cellStyle)

        if(data.canSelect) {
            binding.chooseCheckSwitch.apply {
                isEnabled = true
                isChecked = data.isSelected
                setOnCheckedChangeListener(onCheckedChangeListener)
            }
            // Tapping anywhere on the row flips the switch, which then fires the adapter's
            // listener attached just above.
            itemView.setOnClickListener {
                binding.chooseCheckSwitch.isChecked = !binding.chooseCheckSwitch.isChecked
            }
            binding.customgroupNameTextView.setTextColor(ContextCompat.getColor(itemView.context,cellStyle.groupNameTextColor))
            binding.infoTextView.visibility = View.GONE
        }else{
            binding.apply {
                chooseCheckSwitch.isEnabled = false
                // Forced off so that a recycled, previously checked switch cannot show the checked
                // icon on a row that cannot be selected.
                chooseCheckSwitch.isChecked = false
                val composeColor = ContextCompat.getColor(itemView.context,cellStyle.notAbleToSelectInfoTextColor)
                customgroupNameTextView.setTextColor(composeColor)
                infoTextView.apply {
                    setText(if(data.isFrom) cellStyle.fromGroupInfoText
                    else cellStyle.hasInGroupInfoText)
                    setTextColor(composeColor)
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
