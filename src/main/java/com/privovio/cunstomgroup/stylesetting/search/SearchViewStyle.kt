/*
 * Gathers every style setting for the search page into one parcelable object. The page-wide
 * settings are the background, the title string and its colour, and the back icon colour. The
 * popular stock, search result and history sections each get a title text colour, a title
 * background and an area background, and history also gets a clear icon colour. The cells and the
 * input box are covered by the nested style objects.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.privovio.cunstomgroup.R
import kotlinx.parcelize.Parcelize

/**
 * The four nested styles are Parcelable themselves, so Parcelize can write the whole tree in one
 * parcel. Each default argument is evaluated at every construction, so every SearchViewStyle gets
 * its own nested instances. One setting can be changed by a named argument, for example
 * SearchViewStyle(historyCellStyle = HistoryCellStyle(divideLineColor = X)), and everything else
 * keeps its default.
 */
@Parcelize
class SearchViewStyle(
    /*
    * background color
    * */
    @ColorRes
    val backgroundColor: Int = R.color.search_backgroundColor,
    /*
    * 標題文字
    * */
    @StringRes
    val title: Int = R.string.custom_group_kit_search_page_title,

    /*
    * 標題文字顏色
    * */
    @ColorRes
    val titleColor: Int = android.R.color.white,
    /*
    * 返回 icon 顏色
    * */
    @ColorRes
    val backImageColor: Int = android.R.color.white,

    /*
    * 熱門股票的"熱門股標題"背景顏色
    * */
    @ColorRes
    val popularSearchTitleBackgroundColor: Int = android.R.color.transparent,

    /*
    * 熱門股票的"熱門股標題"文字顏色
    * */
    @ColorRes
    val popularSearchTitleTextColor: Int = R.color.search_result_title_textColor,

    /*
    * 熱門股票的"熱門股作業區域"背景顏色
    * */
    @ColorRes
    val popularSearchBackgroundColor: Int = android.R.color.transparent,

    /*
    * 熱門股 cell Style
    * */
    val popularStockCellStyle: PopularStockCellStyle = PopularStockCellStyle(),

    /*
    * 搜尋結果的"作業區域"背景顏色
    * */
    @ColorRes
    val searchBackgroundColor: Int = android.R.color.transparent,

    /*
    * 搜尋結果的"Cell Style"
    * */
    val searchResultCellStyle: SearchResultCellStyle = SearchResultCellStyle(),


    /*
    * 搜尋結果的"標題文字"顏色
    * */
    @ColorRes
    val searchResultTitleTextColor: Int = R.color.search_result_title_textColor,


    /*
    * 搜尋結果的"標題區域"背景顏色
    * */
    @ColorRes
    val searchResultTitleBackgroundColor: Int = android.R.color.transparent,

    /*
    * 歷史紀錄的"標題文字"顏色
    * */
    @ColorRes
    val historyTitleTextColor: Int = R.color.search_result_title_textColor,

    /*
    * 歷史紀錄的"標題區域"背景顏色
    * */
    @ColorRes
    val historyTitleBackgroundColor: Int = android.R.color.transparent,


    /*
    * 歷史紀錄 "清除icon"顏色
    * */
    @ColorRes
    val historyClearIconColor: Int = android.R.color.white,


    /*
    * 歷史紀錄的"作業區域"背景顏色
    * */
    @ColorRes
    val historyBackgroundColor: Int = android.R.color.transparent,


    /*
    * 歷史紀錄的"Cell Style"
    * */
    val historyCellStyle: HistoryCellStyle = HistoryCellStyle(),


    /*
    * 搜尋輸入區域的樣式
    * */
    val searchEditTextStyle: SearchEditTextStyle = SearchEditTextStyle()
) : Parcelable
