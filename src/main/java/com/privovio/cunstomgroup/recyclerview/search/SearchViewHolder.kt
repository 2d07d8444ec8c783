/*
 * Binds one search-list row, either a history entry or a search result, to its texts, colours and
 * click handlers. onBindContent sets a row click that passes the entry's key, name, language and
 * market type to IClickSearchEntry, calls applyStyle, then fills the texts and the add-icon click.
 * Both methods bind the same itemView with the binding that matches the Status subtype. The
 * constructor's isShowAddButton flag decides for every row whether the add icon is shown.
 */
package com.privovio.cunstomgroup.recyclerview.search

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.databinding.LayoutSearchHistoryHolderBinding
import com.privovio.cunstomgroup.databinding.LayoutSearchResultHolderBinding
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle

/**
 * The view must be inflated from the layout that matches the Status later passed to onBindContent,
 * because each bind() call looks up that layout's child views and fails when they are absent.
 */
internal class SearchViewHolder(view: View,
                       private val clickListener: IClickSearchEntry,
                       private val isShowAddButton: Boolean)
    : RecyclerView.ViewHolder(view) {

    /**
     * Colours are colour resource ids from the history or search-result cell style, resolved
     * through ContextCompat. The add icon gets a single-colour ColorStateList, so it keeps that
     * tint in every state.
     */
    private fun applyStyle(status: Status,style: SearchViewStyle){
        when(status){
            is Status.History -> {
                LayoutSearchHistoryHolderBinding.bind(itemView).apply {
                    historyEntryNameTextView.setTextColor(ContextCompat.getColor(itemView.context,style.historyCellStyle.stockNameTextColor))
                    historyEntryKeyTextView.setTextColor(ContextCompat.getColor(itemView.context,style.historyCellStyle.stockKeyTextColor))
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context,style.historyCellStyle.backgroundColor))
                    historyAddStockImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context,style.historyCellStyle.addStockIconColor))
                    // GONE takes no layout space. The touch view is hidden together with the icon,
                    // so no invisible tap target remains when the button is off.
                    historyAddStockImageView.visibility = if (isShowAddButton) View.VISIBLE else View.GONE
                    historyAddStockTouchView.visibility = if (isShowAddButton) View.VISIBLE else View.GONE
                }
            }
            is Status.Search -> {
                LayoutSearchResultHolderBinding.bind(itemView).apply {
                    searchEntryNameTextView.setTextColor(ContextCompat.getColor(itemView.context,style.searchResultCellStyle.stockNameTextColor))
                    searchEntryKeyTextView.setTextColor(ContextCompat.getColor(itemView.context,style.searchResultCellStyle.stockKeyTextColor))
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context,style.searchResultCellStyle.backgroundColor))
                    addStockImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context,style.searchResultCellStyle.addStockIconColor))
                    addStockImageView.visibility = if (isShowAddButton) View.VISIBLE else View.GONE
                    addStockTouchView.visibility = if (isShowAddButton) View.VISIBLE else View.GONE
                }
            }
        }
    }

    fun onBindContent(position: Int,status: Status, entry: SearchEntry,styleSetting: SearchViewStyle) {
        // This is set again on every bind, so a recycled holder reports the entry it shows now and
        // not an earlier one.
        itemView.setOnClickListener {
            clickListener.onClick(entry.key,entry.name,entry.language,entry.marketType)
        }
        applyStyle(status,styleSetting)
        when(status){
            is Status.History -> {
                LayoutSearchHistoryHolderBinding.bind(itemView).apply {
                    historyEntryKeyTextView.text = entry.key
                    historyEntryNameTextView.text = entry.name
                    // The add click goes on the touch view, not the image. It also passes the
                    // Status, so the receiver can tell a history add from a search add.
                    historyAddStockTouchView.setOnClickListener {
                        clickListener.onImageClick(status,entry.key,entry.name,entry.language,entry.marketType)
                    }
                }
            }
            is Status.Search -> {
                LayoutSearchResultHolderBinding.bind(itemView).apply {
                    searchEntryKeyTextView.text = entry.key
                    searchEntryNameTextView.text = entry.name
                    addStockTouchView.setOnClickListener {
                        clickListener.onImageClick(status,entry.key,entry.name,entry.language,entry.marketType)
                    }
                }
            }
        }
    }
}
