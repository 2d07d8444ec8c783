/*
 * Holds the resources that style one cell of the popular stock list, made parcelable by the
 * generated Parcelize code.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.cunstomgroup.R
import kotlinx.parcelize.Parcelize

/**
 * backgroundColor and textColor are colour resource IDs while topThreeIcon is a drawable resource
 * ID, and every argument has a default.
 */
@Parcelize
class PopularStockCellStyle(
    /*
    * cell 背景色
    * */
    @ColorRes
    val backgroundColor:Int = R.color.flexbox_hot_search_backgroundColor,
    /*
    * cell 文字顏色
    * */
    @ColorRes
    val textColor:Int = android.R.color.white,
    /*
    * 熱門前三名的火燄icon
    * */
    @DrawableRes
    val topThreeIcon:Int = R.drawable.ic_fire
):Parcelable
