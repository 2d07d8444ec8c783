/*
 * Binds one stock's key and name and wires its delete and drag areas to the activity's callbacks.
 */
package com.privovio.androidflowbii.view.customgroup.editlist

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.databinding.ViewHolderEditStockBinding
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.module.customgroup.UpdateStockListCallBack

/**
 * One stock of the edit list: delete on the delete area, drag by the move area.
 */
class EditStockViewHolder(
    private val binding: ViewHolderEditStockBinding,
    private val callBack: UpdateStockListCallBack,
    private val startDrag: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The lint check is suppressed because the touch listener never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bind(stock: SingleStock) {
        binding.stockKeyTextView.text = stock.stockKey
        binding.stockNameTextView.text = stock.stockName
        // Set on each bind so the dialog names the stock now shown, not one from before recycling.
        binding.deleteTouchView.setOnClickListener {
            callBack.showDeleteDialog(stock.stockKey, stock.stockName)
        }
        binding.moveTouchView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) startDrag(this)
            false
        }
    }
}
