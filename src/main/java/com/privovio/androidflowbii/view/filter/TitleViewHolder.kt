/*
 * Shows a section heading row in the filter list by loading the string resource from
 * FilterObject.Title into a text view.
 */
package com.privovio.androidflowbii.view.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovio.androidflowbii.databinding.ViewHolderTitleBinding
import com.privovio.androidflowbii.model.filter.FilterObject

class TitleViewHolder(
        private val binding: ViewHolderTitleBinding
) : FilterDetailViewHolder<FilterObject.Title>(binding.root) {

    fun onBind(filterObject: FilterObject.Title) {
        binding.run {
            titleTextView.text = itemView.context.getString(filterObject.titleResId)
        }
    }

    companion object {

        /**
         * Inflates without attaching to the parent, so the caller adds the view itself.
         */
        fun newInstance(parent: ViewGroup): TitleViewHolder {
            val binding = ViewHolderTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
            )
            return TitleViewHolder(binding)
        }
    }
}
