package com.privovio.cunstomgroup.stylesetting.edit

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R
import kotlinx.parcelize.Parcelize

/**
 * 正在編輯的群組中的股票元件
 */
@Parcelize
class EditCustomGroupStockCellStyle @JvmOverloads constructor(
    /**
     * 背景顏色
     */
    @ColorRes val backgroundColor: Int =
        android.R.color.transparent,
    /**
     * 股票文字顏色
     */
    @ColorRes val stockTextColor: Int = android.R.color.white,
    /**
     * 右邊的排序按鈕顏色（三個橫線）
     */
    @ColorRes val sortButtonColor: Int = android.R.color.white,
    /**
     * 正在排序中的股票背景顏色
     */
    @ColorRes val sortingBackgroundColor: Int =
        R.color.edit_aciton_onMove_backgroundColor,
    /**
     * 轉移到其他群組的圖示顏色
     */
    @ColorRes val transferIconColor: Int =
        android.R.color.white,
    /**
     * 分隔線顏色
     */
    @ColorRes val divideLineColor: Int =
        R.color.edit_customGroup_stockList_itemDecoration_color
) : Parcelable
