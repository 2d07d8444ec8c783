package com.privovio.cunstomgroup.stylesetting

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R
import kotlinx.parcelize.Parcelize

/**
 * 分頁標籤的樣式; all values are colour resource ids.
 */
@Parcelize
class TabLayoutStyle @JvmOverloads constructor(
    /**
     * 未選取的標籤文字顏色
     */
    @ColorRes val unselectedTabTextColor: Int = R.color.search_entry_key_textColor,
    /**
     * 選取的標籤文字顏色
     */
    @ColorRes val selectedTabTexColor: Int = R.color.search_result_title_textColor,
    /**
     * 選取標籤下方指示線顏色
     */
    @ColorRes val tabIndicatorColor: Int = R.color.search_result_title_textColor,
    /**
     * 點擊標籤的漣漪顏色
     */
    @ColorRes val tabRippleColor: Int = android.R.color.transparent
) : Parcelable
