/*
 * Binds one stock row of an editable list: it colours the key and name texts, the background and
 * the icon tints from the cell style, and routes touches to the IUpdateStockList callback. A
 * delete tap passes the docNo given at bind time plus the entry's key and name. A transfer tap
 * passes only the key and name. A long press on the move handle hands this holder to startDrag.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.databinding.LayoutEditStocklistHolderBinding
import com.privovio.cunstomgroup.page.edit.IUpdateStockList
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle

class EditStockListViewHolder(
    private val binding: LayoutEditStocklistHolderBinding,
    private val editStockCallback: IUpdateStockList,
    private val cellStyle: EditCustomGroupStockCellStyle
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Listeners are set again on every bind, so a recycled holder always reports the entry it was
     * last bound to. position is accepted but not read.
     */
    fun onBind(
        position: Int,
        entry: EditStockEntry,
        docNo: String
    ) {
        itemView.run {
            val stockTextColor = ContextCompat.getColor(context, cellStyle.stockTextColor)

            binding.stockKeyTextView.run {
                setTextColor(stockTextColor)
                text = entry.key
            }
            binding.stockNameTextView.run {
                setTextColor(stockTextColor)
                text = entry.name
            }

            setBackgroundColor(ContextCompat.getColor(context, cellStyle.backgroundColor))
            binding.moveImageView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, cellStyle.sortButtonColor))
            binding.deleteTouchView.setOnClickListener {
                editStockCallback.showDeleteDialog(docNo, entry.key, entry.name)
            }

            binding.transferImageView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, cellStyle.transferIconColor))
            binding.transferTouchView.setOnClickListener {
                editStockCallback.showTransferDialog(entry.key, entry.name)
            }
            binding.moveTouchView.run {
                // Returning true consumes the long press, so no click is handled after the drag
                // starts.
                setOnLongClickListener {
                    editStockCallback.startDrag(this@EditStockListViewHolder)
                    true
                }
            }
        }
    }
}
