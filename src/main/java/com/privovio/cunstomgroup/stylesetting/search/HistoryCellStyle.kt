/*
 * Holds the colour resource IDs for one row of the search history list, and @Parcelize generates
 * the Parcelable code so the style can be carried in a Bundle or Intent.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R
import kotlinx.parcelize.Parcelize

@Parcelize
class HistoryCellStyle(
    /*
    * 背景底色
    * */
    @ColorRes
    val backgroundColor: Int = android.R.color.transparent,
    /*
    * 分隔線顏色
    * */
    @ColorRes
    val divideLineColor: Int = R.color.search_result_divideLineColor,
    /*
    * 股票名稱文字顏色
    * */
    @ColorRes
    val stockNameTextColor: Int = android.R.color.white,
    /*
    * 股票代號文字顏色
    * */
    @ColorRes
    val stockKeyTextColor: Int = R.color.search_entry_key_textColor,
    /*
    * 加入收藏 icon color
    * */
    @ColorRes
    val addStockIconColor: Int = android.R.color.white
) : Parcelable
