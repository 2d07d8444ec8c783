package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * 新增股票至自選股
 */
data class AddStockInCustomGroup(
    /**
     * 是否新增至自選股成功
     */
    val isTaskSuccess : Boolean,
    /**
     * 新增股票至哪個自選股
     */
    val customGroupData  : CustomGroupData
)
