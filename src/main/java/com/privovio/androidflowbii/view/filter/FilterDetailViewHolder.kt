/*
 * Base row holder for the filter list, typed by the FilterObject subtype it shows.
 */
package com.privovio.androidflowbii.view.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.model.filter.FilterObject

abstract class FilterDetailViewHolder<T : FilterObject>(itemView: View) : RecyclerView.ViewHolder(itemView)
