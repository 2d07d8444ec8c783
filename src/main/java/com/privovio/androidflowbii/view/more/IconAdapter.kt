/*
 * Shows a list of IconItem entries as rows, each inflated from ViewHolderIconBinding and bound by
 * IconViewHolder. The one click callback given at construction is handed to every row on bind.
 * List diffing compares entries by reference only.
 */
package com.privovio.androidflowbii.view.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.androidflowbii.databinding.ViewHolderIconBinding
import com.privovio.androidflowbii.model.more.IconItem
import com.privovio.androidflowbii.model.more.OnClickCallback

class IconAdapter(private val clickCallback: OnClickCallback) : ListAdapter<IconItem, IconViewHolder>(object: DiffUtil.ItemCallback<IconItem>(){
    override fun areItemsTheSame(oldItem: IconItem, newItem: IconItem) = oldItem === newItem

    /**
     * Because both checks use identity, resubmitting the same item instances reports no change, so
     * rows are not rebound even if the preference state they display has changed.
     */
    override fun areContentsTheSame(oldItem: IconItem, newItem: IconItem) = oldItem === newItem
}) {

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.bindData(getItem(position), clickCallback)
    }

    // attachToRoot is false because RecyclerView attaches the row view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IconViewHolder(
            ViewHolderIconBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

}
