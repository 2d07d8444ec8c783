package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * 某個group 內的股票進行排序
 */
data class SortStockInCustomGroup(
    val isTaskSuccess : Boolean,
    val customGroupData : CustomGroupData
)
