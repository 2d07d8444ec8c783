package com.privovio.cunstomgroup.stylesetting.edit

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.EditTextStyle
import kotlinx.parcelize.Parcelize

/**
 *編輯自選股，群組列表中的群組元件
 */
@Parcelize
class EditCustomGroupGroupCellStyle @JvmOverloads constructor(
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
     * 正在排序中的群組背景顏色
     */
    @ColorRes val sortingBackgroundColor: Int =
        R.color.edit_aciton_onMove_backgroundColor,
    /**
     * 重新命名圖示顏色
     */
    @ColorRes val renameImageColor: Int =
        android.R.color.white,
    /**
     * 分隔線顏色
     */
    @ColorRes val divideLineColor: Int =
        R.color.edit_customGroup_stockList_itemDecoration_color,
    /**
     * 編輯群組名稱時的按鈕樣式
     */
    val editButtonStyleSetting: ButtonStyleSetting =
        ButtonStyleSetting(
            android.R.color.white,
            android.R.color.white,
            defaultNormalTextColor =
                R.color.edit_customGroup_edit_group_name_complete_button_textColor,
            defaultPressTextColor =
                R.color.edit_customGroup_edit_group_name_complete_button_textColor,
        ),
    /**
     * 編輯群組名稱的輸入框樣式
     */
    val editTextStyle: EditTextStyle = EditTextStyle()
) : Parcelable
