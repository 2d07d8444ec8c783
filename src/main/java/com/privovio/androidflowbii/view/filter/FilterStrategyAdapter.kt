/*
 * Turns a list of FilterObject items into title, choice and number-range rows. Each item's
 * viewType picks the holder kind in onCreateViewHolder. onBindViewHolder casts the item to the
 * matching subtype and passes on the constructor callbacks. Choice rows get the selection listener
 * at creation and the check-change callback at bind. Number-range rows get the check-change
 * callback and the Int content callback. Title rows get no callbacks.
 */
package com.privovio.androidflowbii.view.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.model.filter.FilterObject

class FilterStrategyAdapter(
    private val onFilterObjectSelectedListener: (FilterObject) -> Unit,
    private val isCheckChangeInvoke: () -> Unit,
    private val contentChangeInvoke: (Int) -> Unit
) : ListAdapter<FilterObject, FilterDetailViewHolder<out FilterObject>>(FilterObjectDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return getItem(position).spanSize
                }
            }
        }
    }

    override fun onBindViewHolder(holder: FilterDetailViewHolder<out FilterObject>, position: Int) {
        if (holder is TitleViewHolder) {
            holder.onBind(getItem(position) as FilterObject.Title)
        } else if (holder is ChoiceViewHolder) {
            holder.onBind(getItem(position) as FilterObject.Choice, isCheckChangeInvoke)
        } else if (holder is NumberRangeViewHolder) {
            holder.onBind(getItem(position) as FilterObject.NumberRange<*>, isCheckChangeInvoke, contentChangeInvoke)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterDetailViewHolder<out FilterObject> {
        // An index that getViewTypeByIndex cannot map throws IllegalStateException instead of
        // creating a row.
        return when (FilterObject.getViewTypeByIndex(viewType) ?: error("viewType is not defined")) {
            FilterObject.ViewType.TITLE -> {
                TitleViewHolder.newInstance(parent)
            }
            FilterObject.ViewType.CHOICE -> {
                ChoiceViewHolder.newInstance(parent, onFilterObjectSelectedListener)
            }
            FilterObject.ViewType.NUMBER_RANGE -> {
                NumberRangeViewHolder.newInstance(parent)
            }
        }
    }

    private class FilterObjectDiffCallback : DiffUtil.ItemCallback<FilterObject>() {

        /**
         * Items are matched by title resource id, so two items that share one id count as the same
         * item.
         */
        override fun areItemsTheSame(oldItem: FilterObject, newItem: FilterObject): Boolean {
            return oldItem.titleResId == newItem.titleResId
        }

        /**
         * Returning false makes every matched item rebind whenever a new list is submitted.
         */
        override fun areContentsTheSame(oldItem: FilterObject, newItem: FilterObject): Boolean {
            return false
        }
    }
}
