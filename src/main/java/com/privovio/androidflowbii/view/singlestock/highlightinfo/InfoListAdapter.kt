/*
 * Shows the chart highlight rows in a RecyclerView. DiffUtil identifies a row by its info type, so
 * each type keeps one row, which is rebound only when its data changes.
 */
package com.privovio.androidflowbii.view.singlestock.highlightinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.androidflowbii.databinding.ViewHolderMaBinding

/**
 * Rows of the chart's highlight panel, one per [InfoData].
 */
class InfoListAdapter : ListAdapter<InfoData, InfoViewHolder>(object : DiffUtil.ItemCallback<InfoData>() {
    /**
     * Two items with the same infoType would be treated as one row.
     */
    override fun areItemsTheSame(oldItem: InfoData, newItem: InfoData): Boolean =
        oldItem.infoType == newItem.infoType

    override fun areContentsTheSame(oldItem: InfoData, newItem: InfoData): Boolean =
        oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder =
        InfoViewHolder(ViewHolderMaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
