/*
 * Shows either search history or search results in one list. onHistory and onResultChange replace
 * the contents and create a new Status only when its type changes. The current Status picks the
 * layout, because its contentHolderResource is used directly as the view type that
 * onCreateViewHolder inflates. It is also what each SearchViewHolder is bound with.
 */
package com.privovio.cunstomgroup.recyclerview.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle

internal class SearchAdapter(
    resultList: MutableList<SearchEntry>,
    private val clickListener: IClickSearchEntry,
    private val styleSetting: SearchViewStyle,
    private val isShowAddButton: Boolean
) : RecyclerView.Adapter<SearchViewHolder>() {
    /**
     * items is the caller's list itself, not a copy, so onHistory and onResultChange also change
     * the list passed to the constructor.
     */
    private val items = resultList
    private var status: Status = Status.History()

    private fun statusLayoutResource(status: Status) = status.contentHolderResource

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (val status: Status = status) {
            is Status.Search -> statusLayoutResource(status)
            is Status.History -> statusLayoutResource(status)
        }
    }

    fun onHistory(history: List<SearchEntry>) {
        if (status !is Status.History) {
            status = Status.History()
        }
        items.clear()
        items.addAll(history)
        // A full refresh is needed because a Status switch changes the view type of every row at
        // once.
        notifyDataSetChanged()
    }

    fun onResultChange(result: List<SearchEntry>) {
        if (status !is Status.Search) {
            status = Status.Search()
        }
        items.clear()
        items.addAll(result)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        when (val status = status) {
            is Status.History -> {
                holder.onBindContent(position, status, items[position], styleSetting)
            }
            is Status.Search -> {
                holder.onBindContent(position, status, items[position], styleSetting)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return SearchViewHolder(view, clickListener, isShowAddButton)
    }
}
