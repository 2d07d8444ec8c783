/*
 * Implements ISearchStock as a parcelable holder of search-page settings. It turns a request to
 * search for a given group position into the SearchActivity intent built from those settings.
 */
package com.privovio.cunstomgroup.page.edit

import android.content.Context
import android.content.Intent
import com.privovio.cunstomgroup.page.search.IAddStock
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import kotlinx.parcelize.Parcelize

@Parcelize
class GoToSearchStock(private val searchViewStyle: SearchViewStyle = SearchViewStyle(),
                      private val iAddStock: IAddStock = AddStockDialogFragment.Factory(),
                      private val iGoToSingleDataPage: IGoToSingleDataPage?,
                      private val excludeHotSearchList: ArrayList<String> = arrayListOf()
) : ISearchStock{

    override fun onClickGoToSearchStock(context: Context, position: Int): Intent {
        // The position is passed through unchanged. Only iGoToSingleDataPage has no default, so
        // callers must always supply it, even if only as null.
        return SearchActivity.createIntent(context, position, iGoToSingleDataPage, searchViewStyle,iAddStock,excludeHotSearchList)
    }
}
