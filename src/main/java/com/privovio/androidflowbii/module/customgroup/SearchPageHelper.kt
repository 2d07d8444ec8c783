/*
 * Builds the Intent that opens the search screen. The Intent carries a parcelable click handler
 * that opens SingleStockActivity for one stock, a fixed colour and icon style, an add-stock
 * factory and a one-item string list. createSearchActivityIntent also stores the given position in
 * the companion's mutable position field. That field is shared across the process and is
 * overwritten on every call.
 */
package com.privovio.androidflowbii.module.customgroup

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.view.dialogfragment.CustomAddStockDialogFragment
import com.privovio.androidflowbii.view.singlestock.SingleStockActivity
import com.privovio.cunstomgroup.page.search.IAddStock
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.stylesetting.search.SearchEditTextStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import kotlinx.android.parcel.Parcelize

class SearchPageHelper {

    @Parcelize
    private class GoToSingleDataPageImp : IGoToSingleDataPage {

        /**
         * Starts SingleStockActivity with a one-element list that holds the clicked key and name.
         */
        override fun onClick(activity: Activity, key: String, name: String) {
            activity.startActivity(
                SingleStockActivity.newInstance(
                    activity, arrayListOf(
                        StockInfo(
                            key,
                            name
                        ),
                    )
                )
            )
        }
    }

    companion object {

        private fun createAddStockFactory(): IAddStock {
            return CustomAddStockDialogFragment.Factory()
        }

        /**
         * Every style value here is a resource ID, not a resolved colour or drawable.
         */
        private fun createSearchViewStyle(): SearchViewStyle {

            val textStyle = SearchEditTextStyle(
                inputTextColor = R.color.white,
                inputHintTextColor = R.color.gray_80,
                inputBorderColor = R.color.gray_1a,
                inputStartIcon = R.drawable.ic_search
            )

            return SearchViewStyle(
                backgroundColor = R.color.gray_1a,
                searchBackgroundColor = R.color.main_yellow_ff,
                titleColor = R.color.main_yellow_ff,
                popularSearchTitleBackgroundColor = R.color.main_yellow_ff,
                popularSearchTitleTextColor = R.color.gray_1a,
                historyClearIconColor = R.color.white,
                searchEditTextStyle = textStyle
            )
        }

        /**
         * Defaults to -1, the same value createSearchActivityIntent uses when no position is
         * passed.
         */
        var position: Int = -1

        fun createSearchActivityIntent(context: Context, position: Int = -1): Intent {
            this.position = position
            return SearchActivity.createIntent(
                context,
                position,
                GoToSingleDataPageImp(),
                createSearchViewStyle(),
                createAddStockFactory(),
                arrayListOf("TWA00")
            )
        }
    }

}
