/*
 * Binds one checkable filter choice to a checkbox row in the filter list. The companion factory
 * inflates the row. onBind copies the choice's title and checked state into the checkbox and
 * installs a click handler. That handler writes the new state back into the same
 * FilterObject.Choice instance, so the model is changed in place rather than replaced. After each
 * click, the selection listener given at construction runs only when the box became checked, while
 * the per-bind content callback runs on every click.
 */
package com.privovio.androidflowbii.view.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.privovio.androidflowbii.databinding.ViewHolderChoiceBinding
import com.privovio.androidflowbii.model.filter.FilterObject

class ChoiceViewHolder(
    private val binding: ViewHolderChoiceBinding,
    private val onFilterObjectSelectedListener: (FilterObject) -> Unit
) : FilterDetailViewHolder<FilterObject.Choice>(binding.root) {

    companion object {
        /**
         * Create a instance for ChoiceViewHolder
         *
         * @param parent [ViewGroup] that contain choice view.
         * @param onFilterObjectSelectedListener Notify when any [FilterObject] select.
         *
         * @return An instance of [ChoiceViewHolder]
         */
        fun newInstance(parent: ViewGroup,
                        onFilterObjectSelectedListener: (FilterObject) -> Unit): ChoiceViewHolder {
            return ChoiceViewHolder(
                ViewHolderChoiceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onFilterObjectSelectedListener
            )
        }
    }

    fun onBind(filterObject: FilterObject.Choice,
               onContentChange: () -> Unit) {
        with(binding) {
            scopeCheckBox.text = itemView.context.getString(filterObject.titleResId)
            scopeCheckBox.isChecked = filterObject.isChecked
            with(this@ChoiceViewHolder) {
                // setOnClickListener replaces the handler from an earlier bind, so a recycled row
                // only updates the choice it currently shows.
                scopeCheckBox.setOnClickListener {
                    onCheckChanged(filterObject, scopeCheckBox, this@with, onContentChange, it)
                }
            }
        }
    }

    private fun onCheckChanged(
        filterObject: FilterObject.Choice,
        checkBox: CheckBox,
        holder: ChoiceViewHolder,
        onContentChange: () -> Unit,
        view: View
    ) {
        filterObject.isChecked = checkBox.isChecked

        // Unchecking only updates the model and calls the content callback; the selection listener
        // is told about checks, never unchecks.
        if (checkBox.isChecked) {
            holder.onFilterObjectSelectedListener(filterObject)
        }
        onContentChange()
    }
}
