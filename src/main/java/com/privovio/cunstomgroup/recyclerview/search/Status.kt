/*
 * Pairs each kind of search-list section with the layout resources for its title row and its
 * content rows. History and Search differ only in their default layouts, and a caller can override
 * both through the constructor.
 */
package com.privovio.cunstomgroup.recyclerview.search

import androidx.annotation.LayoutRes
import com.privovio.cunstomgroup.R

sealed class Status{
    class History(@LayoutRes private val titleResource: Int = R.layout.layout_search_history_title,
                  @LayoutRes private val holderResource: Int = R.layout.layout_search_history_holder
    ):Status(){

        override val contentHolderResource: Int
            get() = holderResource

        override val titleHolderResource: Int
            get() = titleResource
    }

    class Search(@LayoutRes private val titleResource: Int = R.layout.layout_search_result_title,
                 @LayoutRes private val holderResource: Int = R.layout.layout_search_result_holder
    ):Status(){
        override val contentHolderResource: Int
            get() = holderResource

        override val titleHolderResource: Int
            get() = titleResource
    }

    /**
     * This must name a layout that has the child views SearchViewHolder's binding for the same
     * subtype looks up.
     */
    abstract val contentHolderResource:Int
    abstract val titleHolderResource:Int
}
