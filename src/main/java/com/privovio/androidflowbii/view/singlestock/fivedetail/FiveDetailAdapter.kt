/*
 * Shows a list of SingleEntrust rows in which the currentType fixed at construction picks the
 * holder layout for every row: the bid holder for BID, the ask holder otherwise. onBindViewHolder
 * hands each item to the holder's bind. Diffing uses whole-item equality for both identity and
 * contents.
 */
package com.privovio.androidflowbii.view.singlestock.fivedetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.androidflowbii.databinding.ViewHolderFiveDetailAskBinding
import com.privovio.androidflowbii.databinding.ViewHolderFiveDetailBidBinding
import com.privovio.androidflowbii.model.singlestock.fivedetail.SingleEntrust

class FiveDetailAdapter(private val currentType: String) :
    ListAdapter<SingleEntrust, FiveDetailViewHolderBase>(
        object : DiffUtil.ItemCallback<SingleEntrust>() {
            /**
             * Equality stands in for identity, so an entry whose fields change is treated as a
             * removal plus an insertion rather than an in-place update.
             */
            override fun areItemsTheSame(
                oldItem: SingleEntrust,
                newItem: SingleEntrust
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SingleEntrust,
                newItem: SingleEntrust
            ): Boolean {
                return oldItem == newItem

            }
        }
    ) {

    companion object {
        /**
         * Type keys also compared by BidAskPercentView to choose its anchor side and colour.
         */
        const val BID = "bid"
        const val ASK = "ask"
    }

    override fun onBindViewHolder(holder: FiveDetailViewHolderBase, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiveDetailViewHolderBase {
        // viewType is ignored; any currentType other than BID, ASK included, creates the ask
        // holder.
        return when (currentType) {
            BID -> FiveDetailViewHolderBid(
                ViewHolderFiveDetailBidBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> FiveDetailViewHolderAsk(
                ViewHolderFiveDetailAskBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
