/*
 * Renders the full price ladder as a RecyclerView list, diffing each submitted list so only
 * changed rows rebind.
 */
package com.privovio.androidflowbii.view.fiveentrust

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.androidflowbii.databinding.ViewHolderFiveEntrustBinding
import com.privovio.androidflowbii.model.singlestock.fivedetail.SingleEntrust

/**
 * The full price ladder of [FiveEntrustActivity], one row per tick.
 */
class FiveEntrustAdapter : ListAdapter<SingleEntrust, FiveEntrustViewHolder>(
    object : DiffUtil.ItemCallback<SingleEntrust>() {
        /**
         * A row's identity is its price, so the same tick in consecutive lists is matched and
         * moved or rebound rather than replaced.
         */
        override fun areItemsTheSame(oldItem: SingleEntrust, newItem: SingleEntrust): Boolean =
            oldItem.price == newItem.price

        /**
         * Whole-item equality decides whether a matched row needs rebinding.
         */
        override fun areContentsTheSame(oldItem: SingleEntrust, newItem: SingleEntrust): Boolean =
            oldItem == newItem
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiveEntrustViewHolder =
        FiveEntrustViewHolder(
            ViewHolderFiveEntrustBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: FiveEntrustViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
