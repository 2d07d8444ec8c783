/*
 * Binds a Group to a selectable row that shows its name, applies colors from ItemAddStockStyle,
 * and uses the style's two icons as the checkbox image. Tapping anywhere on the row flips the
 * checkbox. The checkbox listener then reports the adapter position, the bound item and a copy
 * with the new state to the callback given to bindTo. Colors and drawables are resolved lazily
 * from itemView's context and reused across rebinds.
 */
package com.privovio.cunstomgroup.view.addstock.viewholder

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.privovio.cunstomgroup.databinding.CustomGroupItemAddStockChooseBinding
import com.privovio.cunstomgroup.view.addstock.data.Group
import com.privovio.cunstomgroup.view.addstock.style.ItemAddStockStyle

class AddStockViewHolder(
    /**
     * viewbinding
     */
    private val viewBinding: CustomGroupItemAddStockChooseBinding,
    /**
     * item的style樣式
     */
    private val style: ItemAddStockStyle
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * 背景顏色
     */
    private val backgroundColor: Int by lazy {
        // Resolved on first bind and kept for every later item bound to this holder.
        ContextCompat.getColor(itemView.context, style.backgroundColor)
    }

    /**
     * 選擇後的圖示
     */
    private val choosingIconDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(itemView.context, style.choosingIcon)
    }

    /**
     * 還沒選擇之前的圖示
     */
    private val unChooseIconDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(itemView.context, style.unChooseIcon)
    }

    /**
     * checkbox uncheck and checked drawable
     */
    private val checkDrawable: StateListDrawable by lazy {
        // A StateListDrawable uses the first state set that matches, so the checked icon shows
        // whenever state_checked is set and the negated entry covers every other case.
        StateListDrawable().apply {
            //選擇後圖示
            addState(
                intArrayOf(
                    android.R.attr.state_checked
                ),
                choosingIconDrawable
            )

            //未check圖示
            addState(
                intArrayOf(
                    -android.R.attr.state_checked
                ),
                unChooseIconDrawable
            )
        }
    }

    /**
     * 群組名稱顏色
     */
    private val groupNameTextColor: Int by lazy {
        ContextCompat.getColor(
            itemView.context,
            style.groupNameTextColor
        )
    }

    /**
     * 切換check狀態
     */
    private fun toggleChecked(view: View) {
        val checked = viewBinding.chooseCheckBox.isChecked
        // Setting isChecked fires the listener attached in bindTo, which is what reports the
        // change; the row click itself sends nothing.
        viewBinding.chooseCheckBox.isChecked = !checked
    }

    /**
     * checkbox狀態更改後要呼叫
     */
    private fun onCheckedChanged(
        onCheckedChanged: ((Int, Group, Group) -> Unit)?,
        item: Group,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // adapterPosition is NO_POSITION when the holder no longer maps to an adapter item, so the
        // callback is skipped then.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        // The second Group is the item as bound and the third a copy with the new state:
        // unchecking an item bound with isChecked true passes (position, true item, false copy).
        onCheckedChanged?.invoke(adapterPosition, item, item.copy(isChecked = isChecked))
    }

    fun bindTo(item: Group, onItemClick: ((Int, Group, Group) -> Unit)? = null) {
        itemView.run {
            setOnClickListener {
                toggleChecked(it)
            }
            setBackgroundColor(backgroundColor)
        }
        viewBinding.chooseCheckBox.apply {
            // Clear the old listener and set the checked state before attaching the new one, so a
            // recycled holder's old listener from a previous item is not fired by this assignment.
            setOnCheckedChangeListener(null)
            isChecked = item.isChecked
            buttonDrawable = checkDrawable
            setOnCheckedChangeListener { button, isChecked ->
                onCheckedChanged(onItemClick, item, button, isChecked)
            }
        }
        viewBinding.nameTextView.run {
            text = item.name
            setTextColor(groupNameTextColor)
        }
    }
}
