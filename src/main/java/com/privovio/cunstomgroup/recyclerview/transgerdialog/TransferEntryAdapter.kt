/*
 * Shows TransferEntryChoose rows with switches and clears the previously chosen row when another
 * one is switched. Each bind gives the holder a fresh TransferSwitchListener for that position.
 * When a switch changes, the listener writes the new state into the shared list and records the
 * position. It then unselects and redraws the row recorded before.
 */
package com.privovio.cunstomgroup.recyclerview.transgerdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.databinding.LayoutTransferStockChooseHolderBinding
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferCellStyle

class TransferEntryAdapter(val selectedList: List<TransferEntryChoose>,
                           private val cellStyle: TransferCellStyle
) : RecyclerView.Adapter<TransferEntryViewHolder>(){

    /**
     * This starts at NO_POSITION, so the first switch change has no earlier row to clear.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    inner class TransferSwitchListener(private val position: Int): CompoundButton.OnCheckedChangeListener{
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            val lastPosition = selectedPosition
            val choose = selectedList[position]
            if(choose.canSelect) {
                choose.isSelected = isChecked
                selectedPosition = position
                // Example: row 2 is recorded and row 5 is switched on. lastPosition is 2, so row 2
                // is set unselected and rebound. A second change on row 5 itself returns here
                // instead.
                if(lastPosition == RecyclerView.NO_POSITION || lastPosition == position) return

                val chooseLast = selectedList[lastPosition]
                if(chooseLast.canSelect) {
                    chooseLast.isSelected = false
                    notifyItemChanged(lastPosition)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return selectedList.size
    }

    override fun onBindViewHolder(holder: TransferEntryViewHolder, position: Int) {
        // The listener is created per bind, so it always carries the position the holder currently
        // shows.
        holder.onBind(position,selectedList[position],TransferSwitchListener(position),cellStyle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferEntryViewHolder {
        return LayoutTransferStockChooseHolderBinding.inflate(LayoutInflater.from(parent.context),parent,false).run {
            TransferEntryViewHolder(this)
        }
    }
}
